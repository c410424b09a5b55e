/*
 * Backs a screen showing one country's visits by reading from the repositories and DAOs, starting
 * remote loads through the use cases, and exposing the results to the UI. Visit lists pass from
 * the DAO into a conflated channel that the visits resource reads. All work runs in clientScope,
 * with data access moved to the default dispatcher. The visits resource only receives lists after
 * start has been called.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation.country

import app.coroutines.AppDispatchers.getDefaultDispatcher
import app.coroutines.AppDispatchers.getMainDispatcher
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.data.repository.VisitDao
import app.logging.TaggedLogger
import app.network.UserApi
import app.services.Resource
import app.services.toResource
import app.usecase.FavouriteCountryUseCase
import app.usecase.VisitUseCase
import com.lorlatec.x.db.model.CountryInfo
import com.lorlatec.x.db.model.Visit
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VisitsListViewModel(
    private val visitDao: VisitDao,
    private val countryDao: CountryRepository,
    private val visitUseCase: VisitUseCase,
    private val publicRepository: UserApi,
    private val favouriteCountryUseCase: FavouriteCountryUseCase,
    private val userDao: UserDao,
    private val logger: TaggedLogger
) : BaseViewModel() {
    
    /**
     * Conflated, so it keeps only the newest list and new subscribers get that one first.
     */
    private val _visits = ConflatedBroadcastChannel<List<Visit>>()
    val visits: Resource<List<Visit>> = _visits.toResource()
    
    /**
     * The lookup runs on the default dispatcher, but the callback is always invoked on the main
     * dispatcher.
     */
    fun getIsOwnVisits(countryId: Long, result: (Boolean) -> Unit) {
        clientScope.launch {
            val own = withContext(getDefaultDispatcher()) { countryDao.isCurrentUserCountry(countryId) }
            withContext(getMainDispatcher()) {
                result(own)
            }
        }
    }
    
    /**
     * Null emissions are dropped and the flow stays open, so the resource keeps following later
     * changes.
     */
    fun loadCountryInfo(countryId: Long): Resource<CountryInfo> =
        countryDao
            .observeCountryInfo(countryId).filterNotNull()
            .flowOn(getDefaultDispatcher())
            .toResource(clientScope)
    
    /**
     * Takes only the first emission and ends; unlike loadCountryInfo it does not filter nulls, so
     * that value may be null.
     */
    fun loadOnceCountryInfo(countryId: Long) = countryDao.observeCountryInfo(countryId)
        .take(1)
        .flowOn(getDefaultDispatcher())
        .toResource(clientScope)
    
    
    fun forceReload(countryId: Long) {
        clientScope.launch {
            withContext(getDefaultDispatcher()) {
                loadRemoteByCountryId(countryId)
            }
        }
    }
    
    /**
     * Favourite and remote loads run concurrently with the collection. collect suspends for as
     * long as the DAO flow stays open, so the awaits are reached only after that flow completes.
     */
    fun start(countryId: Long) {
        clientScope.launch {
            withContext(getDefaultDispatcher()) {
                val asyncFavourite = async { favouriteCountryUseCase.loadFavourite(countryId) }
                val asyncCountry = async { loadRemoteByCountryId(countryId) }
                visitDao.flowByCountryId(countryId).collect { list -> _visits.offer(list) }
                asyncCountry.await()
                asyncFavourite.await()
            }
        }
    }
    
    /**
     * Does nothing when no code and id pair is found for the country.
     */
    private suspend fun loadRemoteByCountryId(countryId: Long) {
        countryDao.getCountryCodeAndId(countryId)?.let { codeAndId ->
            logger.log("Loading visits, code: ${codeAndId.first}, id: ${codeAndId.second}")
            visitUseCase.loadRemoteVisits(codeAndId, countryId)
        }
    }
    
    /**
     * The Job is returned so callers can wait for or cancel the toggle.
     */
    fun triggerFavourite(countryId: Long): Job = clientScope.launch(getDefaultDispatcher()) {
        favouriteCountryUseCase.toggleFavourite(countryId)
    }
    
    fun removeVisit(serverVisitId: Long) {
        clientScope.launch {
            withContext(getDefaultDispatcher()) {
                visitUseCase.deleteVisit(serverVisitId)
            }
        }
    }
}
