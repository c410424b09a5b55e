/*
 * Exposes the country list and a user name to clients as Resource values, running work on the
 * default dispatcher inside clientScope. loadCountries runs a use-case load alongside a repository
 * observation, and pushes each observed list into a conflated channel that backs countries.
 * forceReload only reruns the load and publishes nothing itself.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation.country

import app.coroutines.AppDispatchers
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.usecase.LoadCountriesUseCase
import app.services.Resource
import app.services.resourceIn
import app.services.toResource
import com.lorlatec.x.db.model.Country
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountriesListViewModel(
    private val countryDao: CountryRepository,
    private val userDao: UserDao,
    private val loadCountriesUseCase: LoadCountriesUseCase,
) : BaseViewModel() {

    private val _countries = ConflatedBroadcastChannel<List<Country>>()
    /**
     * Backed by a conflated channel, so a new reader gets only the most recent list, not earlier
     * ones.
     */
    val countries: Resource<List<Country>> = _countries.toResource()

    fun getUserName(userId: Long?): Resource<String?> {
        // Falls back to the current user's name when the given user has none
        val userName = flow {
            // A null userId goes straight to the current user's name.
            emit(userId?.let { userDao.getUserById(it)?.name } ?: userDao.getCurrentUser()?.name)
        }.take(1)
            .flowOn(AppDispatchers.defaultDispatcher)

        return userName.resourceIn(clientScope)
    }

    fun forceReload(userId: Long? = null) {
        clientScope.launch {
            // Unlike loadCountries, a null userId is passed through unchanged instead of being
            // replaced by the current user's id.
            withContext(AppDispatchers.defaultDispatcher) { loadCountriesUseCase.loadCountries(userId) }
        }
    }

    fun loadCountries(userId: Long?) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                val userIdToUse = userId ?: userDao.getCurrentUserId()
                // async lets observation start right away rather than waiting for the load to
                // finish.
                val load = async { loadCountriesUseCase.loadCountries(userIdToUse) } //this might load countries to the DB
                // collect suspends until the observed flow completes, so the await below runs only
                // after that; offer replaces any list not yet read.
                countryDao.observeCountries(userIdToUse).collect { countries -> _countries.offer(countries) }
                load.await() // wait for completion
            }
        }
    }
}
