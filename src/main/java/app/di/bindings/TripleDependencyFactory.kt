/*
 * Builds LoadPremiumUseCaseImpl from the account repository, the in-app purchase API and a logger,
 * resolving each by type when the factory runs.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.network.InAppPurchaseApi
import app.usecase.LoadPremiumUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// [FACTORY] LoadPremiumUseCaseImpl factory
internal object TripleDependencyFactory : (DirectDIAware) -> LoadPremiumUseCaseImpl {
    /**
     * InAppPurchaseApi is passed as privateRepositoryV2, and AccountRepository as accountDao.
     */
    override fun invoke(instanceFactory: DirectDIAware): LoadPremiumUseCaseImpl = LoadPremiumUseCaseImpl(
        accountDao = instanceFactory.instance<AccountRepository>(),
        privateRepositoryV2 = instanceFactory.instance<InAppPurchaseApi>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
