/*
 * Assembles InAppPurchaseViewModel from five container lookups made at call time. An unbound type
 * makes the call throw rather than yield a partly built view model.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.FlagUseCase
import app.usecase.UseCase
import com.lorlatec.x.vm.presentation.InAppPurchaseViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// [FACTORY] InAppPurchaseViewModel factory
internal object InAppPurchaseViewModelFactory : (DirectDIAware) -> InAppPurchaseViewModel {
    /**
     * The untagged UseCase binding is what fills appleReceiptUseCase, so whatever is bound to
     * plain UseCase reaches this parameter.
     */
    override fun invoke(instanceFactory: DirectDIAware): InAppPurchaseViewModel = InAppPurchaseViewModel(
        privateRepositoryV1 = instanceFactory.instance<SocialApi>(),
        appleReceiptUseCase = instanceFactory.instance<UseCase>(),
        premiumUseCase = instanceFactory.instance<FlagUseCase>(),
        accountDao = instanceFactory.instance<AccountRepository>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
