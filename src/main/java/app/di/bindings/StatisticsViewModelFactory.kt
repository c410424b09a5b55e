/*
 * Builds StatisticsViewModel from a UserDao, the statistic repository, a LoadCountriesUseCase, the
 * social API and the logger, all resolved untagged from the container.
 */
package app.di.bindings

import app.data.repository.StatisticRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.LoadCountriesUseCase
import com.lorlatec.x.vm.presentation.StatisticsViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object StatisticsViewModelFactory : (DirectDIAware) -> StatisticsViewModel {
    override fun invoke(p1: DirectDIAware): StatisticsViewModel {
        val userDao: UserDao = p1.instance(tag = null)
        val statisticRepositoryImpl: StatisticRepository = p1.instance(tag = null)
        // longUseCase is only the local name; the binding chosen is the one for
        // LoadCountriesUseCase.
        val longUseCase: LoadCountriesUseCase = p1.instance(tag = null)
        val socialApi: SocialApi = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        return StatisticsViewModel(userDao, statisticRepositoryImpl, longUseCase, socialApi, taggedLogger)
    }
}
