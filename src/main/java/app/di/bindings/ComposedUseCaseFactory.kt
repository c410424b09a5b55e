/*
 * Builds FirstLoadUserUseCaseImpl by resolving six dependencies from the container each time the
 * factory runs and passing them by name. Lookups follow the written order, so the first unbound
 * type throws before the later ones are tried.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.data.repository.StatisticRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.LoadUserProfileUseCase
import app.usecase.FirstLoadUserUseCaseImpl
import app.usecase.FlagUseCase
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object ComposedUseCaseFactory : (DirectDIAware) -> FirstLoadUserUseCaseImpl {
    /**
     * SocialApi fills privateRepositoryV1, and the two repositories fill statisticDao and
     * accountDao.
     */
    override fun invoke(instanceFactory: DirectDIAware): FirstLoadUserUseCaseImpl = FirstLoadUserUseCaseImpl(
        userProfileUseCase = instanceFactory.instance<LoadUserProfileUseCase>(),
        privateRepositoryV1 = instanceFactory.instance<SocialApi>(),
        premiumUseCase = instanceFactory.instance<FlagUseCase>(),
        statisticDao = instanceFactory.instance<StatisticRepository>(),
        accountDao = instanceFactory.instance<AccountRepository>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
