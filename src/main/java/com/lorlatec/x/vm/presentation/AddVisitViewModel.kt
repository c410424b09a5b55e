/*
 * Creates visits and looks up countries and regions on the default dispatcher, publishing results
 * through broadcast channels or flows wrapped as Resource values. addVisit sends each creation
 * outcome to result and, on success, triggers a country reload. searchCountry pushes each match
 * list into countries. Region and single-country lookups instead build a fresh Resource per call
 * from a flow tied to the client scope.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.CountryDescriptionRepository
import app.usecase.LoadCountriesUseCase
import app.usecase.RegionQueryUseCase
import app.usecase.VisitUseCase
import app.services.Resource
import app.services.toResource
import com.lorlatec.x.db.model.CountryDescriptionSearch
import com.lorlatec.x.db.model.Region
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddVisitViewModel (
        private val countryDescriptionDao: CountryDescriptionRepository,
        private val loadCountriesUseCase: LoadCountriesUseCase,
        private val visitUseCase: VisitUseCase,
        private val regionUseCase: RegionQueryUseCase
) : BaseViewModel() {
  /**
   * Conflated, so a subscriber receives only the newest search list, never older ones still
   * unread.
   */
  private val _countries = ConflatedBroadcastChannel<List<CountryDescriptionSearch>>()
  val countries = _countries.toResource()

  private val _regions = ConflatedBroadcastChannel<List<Region>>()
  private val regions = _regions.toResource()

  private val _result = BroadcastChannel<Result<Long, Int>>(1)

  val result = Resource(_result.asFlow())

  fun addVisit(
          countryCode: String?,
          region: List<String>?,
          impression: String?,
          title: String?,
          visitType: String?,
          startDate: String?,
          endDate: String?) {
    getClientScope().launch {
      // The use-case call runs on the default dispatcher instead of the client scope's own
      // dispatcher.
      withContext(AppDispatchers.defaultDispatcher) {
        val visit = visitUseCase.createVisit(
                countryCode,
                region,
                impression,
                title,
                visitType,
                startDate,
                endDate)
        // The outcome is offered before the reload, so subscribers get it without waiting for the
        // countries to load.
        _result.offer(visit)
        // reload the countries once the visit has been stored
        if(visit is Success) { loadCountriesUseCase.loadCountries() }
      }
    }
  }

  fun getRegionsFlow(countryCode: String): Resource<List<Region>> =
      flow<List<Region>> {
        // Every region list from the use case is re-emitted, so the Resource updates each time
        // that source emits.
        regionUseCase.getRegionsByCode(countryCode).collect {
          emit(it)
        }
      }.flowOn(AppDispatchers.defaultDispatcher).toResource(getClientScope())


  fun searchCountry(text: String?) {
    getClientScope().launch {
      withContext(AppDispatchers.defaultDispatcher) {
        // A null query becomes an empty string, so the search still runs and a list is still
        // published.
        _countries.offer(countryDescriptionDao.searchDescriptions(text ?: ""))
      }
    }
  }

  fun searchOneCountry(text: String): Resource<CountryDescriptionSearch> {
    return flow<CountryDescriptionSearch>{
      // first() throws NoSuchElementException when the search finds nothing, which fails this flow
      // instead of emitting.
      emit(countryDescriptionDao.searchDescriptions(text).first())
    }.take(1).flowOn(AppDispatchers.defaultDispatcher).toResource(getClientScope())
  }
}
