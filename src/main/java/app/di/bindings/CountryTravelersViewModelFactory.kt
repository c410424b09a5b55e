/*
 * Builds a new CountryTravelersViewModel on each call from seven untagged bindings: two network
 * APIs, two local repositories, the server configuration, the profile-loading use case and the
 * logger. Nothing is cached here, so the scope of those bindings decides what is shared between
 * view models.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.data.repository.CountryRepository
import app.logging.TaggedLogger
import app.network.ServerConfig
import app.network.SocialApi
import app.network.UserApi
import app.usecase.LoadUserProfileUseCase
import com.lorlatec.x.vm.presentation.country.CountryTravelersViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object CountryTravelersViewModelFactory : (DirectDIAware) -> CountryTravelersViewModel {
    /**
     * Arguments are passed by name, so the lookup order need not match the constructor; UserApi
     * fills publicRepository and SocialApi fills privateRepositoryV1.
     */
    override fun invoke(aware: DirectDIAware): CountryTravelersViewModel = CountryTravelersViewModel(
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        accountDao = aware.directDI.Instance(generic<AccountRepository>(), null),
        countryDao = aware.directDI.Instance(generic<CountryRepository>(), null),
        urlProvider = aware.directDI.Instance(generic<ServerConfig>(), null),
        userProfileUseCase = aware.directDI.Instance(generic<LoadUserProfileUseCase>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
}
