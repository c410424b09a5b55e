/*
 * Builds the VisitUseCaseImpl from seven untagged bindings: two API types, a time source, three
 * DAOs or repositories and a logger. They are resolved in argument order.
 */
package app.di.bindings

import app.network.SocialApi
import app.network.UserApi
import app.time.TimeSource
import app.data.repository.CountryRepository
import app.data.repository.VisitDao
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.usecase.VisitUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object VisitUseCaseFactory : (DirectDIAware) -> VisitUseCaseImpl {
  override fun invoke(aware: DirectDIAware): VisitUseCaseImpl {
    // CountryRepository here is the same type that CommentsListViewModelFactory injects. Both
    // receive whatever that single untagged binding supplies, shared or fresh according to its
    // scope.
    val instance: VisitUseCaseImpl = VisitUseCaseImpl(
        privateRepoV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        dateUtils = aware.directDI.Instance(generic<TimeSource>(), null),
        countryDao = aware.directDI.Instance(generic<CountryRepository>(), null),
        visitDao = aware.directDI.Instance(generic<VisitDao>(), null),
        userDao = aware.directDI.Instance(generic<UserDao>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
