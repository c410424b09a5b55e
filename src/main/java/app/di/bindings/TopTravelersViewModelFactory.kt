/*
 * Assembles a TopTravelersViewModel from six untagged bindings: UserApi, a profile-loading use
 * case, two DAOs, the server configuration and a logger.
 */
package app.di.bindings

import app.network.UserApi
import app.usecase.LoadUserProfileUseCase
import app.data.repository.TopTravelerDao
import app.data.repository.TopCountryDao
import app.network.ServerConfig
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.TopTravelersViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object TopTravelersViewModelFactory : (DirectDIAware) -> TopTravelersViewModel {
  override fun invoke(aware: DirectDIAware): TopTravelersViewModel {
    // TopCountryDao is passed as countryDao. CommentsListViewModelFactory instead fills its
    // countryDao from CountryRepository, so a change to either type must update the matching
    // factory.
    val instance: TopTravelersViewModel = TopTravelersViewModel(
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        loadUserProfileUseCase = aware.directDI.Instance(generic<LoadUserProfileUseCase>(), null),
        topTravelerDao = aware.directDI.Instance(generic<TopTravelerDao>(), null),
        countryDao = aware.directDI.Instance(generic<TopCountryDao>(), null),
        urlProvider = aware.directDI.Instance(generic<ServerConfig>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
