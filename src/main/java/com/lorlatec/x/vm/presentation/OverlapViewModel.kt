/*
 * Loads country-overlap data between the current user and another user, and publishes each result
 * to observers of countries. load runs on the default dispatcher and first looks up a profile from
 * a value read from userDao. If no profile is found, it emits Failure with the user id; otherwise
 * it loads countries and then streams combined overlap maps as Success.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.services.Resource
import app.usecase.LoadUserProfileUseCase
import app.usecase.LoadCountriesUseCase
import com.lorlatec.x.db.model.CountryOverlap
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import app.services.toResource
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OverlapViewModel(
        private val loadUserProfileUseCase: LoadUserProfileUseCase,
        private val loadCountriesUseCase: LoadCountriesUseCase,
        private val userDao: UserDao,
        private val countryDao: CountryRepository
) : BaseViewModel() {
    /**
     * Conflated, so observers see only the latest result.
     */
    private val _countries = ConflatedBroadcastChannel<Result<Map<Int, List<CountryOverlap>>, Long>>()
    val countries: Resource<Result<Map<Int, List<CountryOverlap>>, Long>> = _countries.toResource()

    fun load(userId: Long) {
        clientScope.launch {
            withContext(AppDispatchers.getDefaultDispatcher()) {
                val serverId = userDao.getVisitCount(userId)
                val profileId = loadUserProfileUseCase.loadProfile(serverId)
                // A null profile ends loading here, before any flow is observed.
                if (profileId == null) {
                    _countries.offer(Failure(userId))
                    return@withContext
                }
                loadCountriesUseCase.loadCountries(userId)

                val currentUserId = userDao.getCurrentUserId()
                // Keys 1, 2 and 3 hold the overlaps for (current, userId) and the visit overlaps
                // in each pair order. combine emits once all three flows have emitted, then again
                // on every change.
                combine(
                        countryDao.observeCountryOverlaps(currentUserId to userId),
                        countryDao.observeVisitCountryOverlaps(userId to currentUserId),
                        countryDao.observeVisitCountryOverlaps(currentUserId to userId)
                ) { c, p1, p2 -> mapOf(1 to c, 2 to p1, 3 to p2) }.collect {
                    // collect keeps running until clientScope is cancelled, so each load call adds
                    // another collector.
                    _countries.offer(Success(it))
                }
            }
        }
    }
}
