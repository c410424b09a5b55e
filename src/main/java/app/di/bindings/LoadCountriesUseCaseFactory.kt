/*
 * Kodein factory that builds a new LoadCountriesUseCaseImpl on each call. It resolves two API
 * clients, three repositories and a logger by type from untagged bindings.
 */
package app.di.bindings

import app.network.UserApi
import app.network.SocialApi
import app.data.repository.CountryRepository
import app.data.repository.VisitDao
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.usecase.LoadCountriesUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

/**
 * Returns the concrete LoadCountriesUseCaseImpl type, so the binding exposes the implementation
 * rather than an interface.
 */
internal object LoadCountriesUseCaseFactory : (DirectDIAware) -> LoadCountriesUseCaseImpl {
  override fun invoke(aware: DirectDIAware): LoadCountriesUseCaseImpl {
    // Named arguments tie each binding to its parameter, so reordering these lines cannot misplace
    // a dependency. The lookups run top to bottom, and a missing binding throws before the
    // constructor runs.
    val instance: LoadCountriesUseCaseImpl = LoadCountriesUseCaseImpl(
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        countryDao = aware.directDI.Instance(generic<CountryRepository>(), null),
        visitDao = aware.directDI.Instance(generic<VisitDao>(), null),
        userDao = aware.directDI.Instance(generic<UserDao>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
