/*
 * Builds SettingsViewModel from five container lookups made on each invocation of the factory.
 * They cover the social API, the account repository, the logout and flag use cases, and the
 * logger.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.FlagUseCase
import app.usecase.LogoutUseCase
import com.lorlatec.x.vm.presentation.SettingsViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object SettingsViewModelFactory : (DirectDIAware) -> SettingsViewModel {
    /**
     * FlagUseCase fills premiumUseCase.
     */
    override fun invoke(instanceFactory: DirectDIAware): SettingsViewModel = SettingsViewModel(
        privateRepositoryV1 = instanceFactory.instance<SocialApi>(),
        accountDao = instanceFactory.instance<AccountRepository>(),
        logoutUseCase = instanceFactory.instance<LogoutUseCase>(),
        premiumUseCase = instanceFactory.instance<FlagUseCase>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
