/*
 * Keeps a list of country descriptions that follows the search box, and adds empty visits for many
 * countries at once. search stores the query in a state flow; only after start is called is that
 * flow collected, debounced, and passed to loadCountries, which offers the matching list into the
 * conflated channel exposed as countries. addVisits starts one addEmptyVisit per country code in
 * parallel and delivers a single Result: the first Failure sent, or else Success(0) once every add
 * has finished and the countries have been reloaded.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.CountryDescriptionRepository
import app.usecase.LoadCountriesUseCase
import app.usecase.VisitUseCase
import app.services.Resource
import app.logging.TaggedLogger
import app.extensions.coroutines.flow.invoke
import app.services.toResource
import app.services.toResourceIn
import com.lorlatec.x.db.model.CountryDescriptionSearch
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickAddVisitsViewModel constructor(
    private val countryDescriptionDao: CountryDescriptionRepository,
    private val loadCountriesUseCase: LoadCountriesUseCase,
    private val visitUseCase: VisitUseCase,
    private val logger: TaggedLogger,
) : BaseViewModel() {

    /**
     * Conflated, so only the newest list is kept and a slow reader skips older search results.
     */
    private val _countries = ConflatedBroadcastChannel<List<CountryDescriptionSearch>>()

    val countries: Resource<List<CountryDescriptionSearch>> = _countries.toResource()

    fun addVisits(countryCodes: Set<String>): Resource<Result<Int, Int>> {
        // Because of take(1) only the first value sent reaches the caller, so any Failure sent
        // before the Success(0) below wins.
        return channelFlow<Result<Int, Int>> {
            // Each country is added concurrently; a failure is emitted as soon as it happens
            countryCodes.map {
                clientScope.async {
                    withContext(AppDispatchers.default) {
                        val result = visitUseCase.addEmptyVisit(it)
                        if (result is Failure) {
                            logger.log(message = "Failed to add $it")
                            send(result)
                        }
                    }
                }
            }.awaitAll()

            logger.log(message = "Quick add ${countryCodes.size} items")
            loadCountriesUseCase()
            send(Success(0))
        }.flowOn(AppDispatchers.default).take(1).toResourceIn(clientScope)
    }

    fun loadCountries(name: String?): Boolean {
        return _countries.offer(
            when {
                // A null or blank query, including the initial null state, lists every
                // description.
                name.isNullOrBlank() -> countryDescriptionDao.allDescriptions()
                else -> countryDescriptionDao.searchDescriptions(name)
            }
        )
    }

    private val searchQuery= MutableStateFlow<String?>(null)

    fun search(query: String?) {
        searchQuery.value = query
    }

    fun start() {
        clientScope.launch {
            withContext(AppDispatchers.default) {
                // A load runs only after the query has stayed unchanged for 150 ms, so fast typing
                // triggers one search instead of one per key.
                searchQuery.debounce(150).flowOn(AppDispatchers.default).collect {
                    loadCountries(it)
                }
            }
        }
    }

}
