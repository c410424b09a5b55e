/*
 * Loads country and per-user statistics for a user, or for the current user when none is given,
 * and exposes them as Resource values. Each loader resolves the nullable id through findUserId and
 * runs on the default dispatcher in the client scope. The remote fetch saves its result through
 * the statistics repository, while stored country statistics are pushed into a conflated channel
 * that backs statistics.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import com.lorlatec.x.db.model.CountryStatistic
import com.lorlatec.x.db.model.Statistic
import com.lorlatec.x.vm.BaseViewModel
import app.coroutines.AppDispatchers
import app.data.repository.StatisticRepository
import app.data.repository.UserDao
import app.network.SocialApi
import app.services.Resource
import app.logging.TaggedLogger
import app.usecase.LoadCountriesUseCase
import app.util.getErrorMessageOrNull
import app.services.toResource
import app.services.toResourceIn
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsViewModel(
        private val userDao: UserDao,
        private val statisticDao: StatisticRepository,
        private val loadCountriesUseCase: LoadCountriesUseCase,
        private val privateRepositoryV1: SocialApi,
        private val logger: TaggedLogger
) : BaseViewModel() {
    /**
     * A null id falls back to the id from userDao, so every public loader defaults to the current
     * user.
     */
    private fun findUserId(userId: Long?): Long {
        return userId ?: userDao.getCurrentUserId()
    }

    private suspend fun loadCountriesList(userId: Long?) {
        val dedicatedUserId = findUserId(userId)
        logger.log(message = "Loading statistics for the $dedicatedUserId")
        loadCountriesUseCase.loadCountries(dedicatedUserId)
        // The response is stored under the resolved id; a null result saves nothing and only logs
        // the extracted error message.
        val response = privateRepositoryV1.getStatistics()
        response.result?.let {
            statisticDao.saveUserStatistics(dedicatedUserId, it)
        } ?: logger.log(message = "Failed to load statistics: ${getErrorMessageOrNull(response)}")
    }

    /**
     * As a getter, each read builds a new flow and Resource; take(1) limits it to a single read of
     * the picture.
     */
    val currentUserImage: Resource<String?> get() = flow<String?> {
        emit(userDao.getCurrentUser()?.picture)
    }.take(1).flowOn(AppDispatchers.getDefaultDispatcher()).toResourceIn(getClientScope())

    /**
     * Conflated, so a slow reader only sees the latest country list.
     */
    private val _statistics = ConflatedBroadcastChannel<List<CountryStatistic>>()
    val statistics: Resource<List<CountryStatistic>> = _statistics.toResource()

    fun loadCountriesStatistics(userId: Long?) {
        getClientScope().launch {
            withContext(AppDispatchers.getDefaultDispatcher()) {
                // Remote statistics are fetched while the stored ones are streamed to the channel
                val loadWebStatistics = async { loadCountriesList(userId) }
                // collect suspends for as long as the stored flow emits, so the await below is
                // reached only after this collection ends.
                statisticDao.getCountryStatistics(findUserId(userId)).collect {
                    _statistics.offer(it)
                }

                loadWebStatistics.await()
            }
        }
    }

    /**
     * take(1) fixes the id once, then flatMapConcat follows every stored statistic emitted for
     * that id.
     */
    fun loadUserStatistics(userId: Long?): Resource<Statistic?> =
            flow {
                emit(findUserId(userId))
            }
                    .take(1)
                    .flatMapConcat {
                        statisticDao.getStatistic(it)
                    }
                    .flowOn(AppDispatchers.getDefaultDispatcher())
                    .toResourceIn(getClientScope())

    fun reload(userId: Long?) {
        getClientScope().launch {
            withContext(AppDispatchers.getDefaultDispatcher()) {
                loadCountriesList(userId)
                statisticDao.getStatistic(findUserId(userId))
            }
        }
    }
}
