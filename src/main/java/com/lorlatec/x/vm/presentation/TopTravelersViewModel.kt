/*
 * Feeds the top-travelers and top-countries lists to the UI from local DAO flows, relayed through
 * conflated channels and exposed as resources. Each load call also starts a remote fetch whose
 * successful result replaces the stored rows, while a failed fetch is only logged. forceReload
 * runs just the remote fetches, and loadProfile is a separate one-shot lookup.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.TopCountryDao
import app.data.repository.TopTravelerDao
import app.logging.TaggedLogger
import app.network.ServerConfig
import app.network.UserApi
import app.usecase.LoadUserProfileUseCase
import com.lorlatec.x.db.model.TopCountry
import com.lorlatec.x.db.model.TopTraveler
import com.lorlatec.x.vm.BaseViewModel
import app.services.asResource
import app.services.asResourceIn
import app.util.getErrorMessageOrNull
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopTravelersViewModel(
  private val publicRepository: UserApi,
  private val loadUserProfileUseCase: LoadUserProfileUseCase,
  private val topTravelerDao: TopTravelerDao,
  private val countryDao: TopCountryDao,
  private val urlProvider: ServerConfig,
  private val logger: TaggedLogger
) : BaseViewModel() {

  /**
   * Conflated, so only the latest list is kept and a new subscriber receives the most recent one.
   */
  private val _travelers = ConflatedBroadcastChannel<List<TopTraveler>>()
  val travelers = _travelers.asResource()

  private val _countries = ConflatedBroadcastChannel<List<TopCountry>>()
  val countries = _countries.asResource()

  /**
   * A null image yields null without calling the URL resolver.
   */
  fun formatImageUrl(image: String?): String? = image?.let { urlProvider.resolveImageUrl(it) }

  // Streams cached travelers while a remote refresh runs alongside
  fun loadTravelers() {
    clientScope.launch {
      withContext(AppDispatchers.io()) {
        val deferred = async { loadRemoteTravelers() }
        // This collect suspends for as long as the DAO flow stays open, so the await below is
        // reached only after that flow ends. If the async fetch throws, the whole withContext
        // block, collection included, is cancelled.
        topTravelerDao.getTopTravelers().collect(_travelers::offer)
        deferred.await()
      }
    }
  }

  // Streams cached countries while a remote refresh runs alongside
  fun loadCountries() {
    clientScope.launch {
      withContext(AppDispatchers.io()) {
        val deferred = async { loadRemoteCountries() }
        countryDao.getTopCountries().collect(_countries::offer)
        deferred.await()
      }
    }
  }

  /**
   * The two fetches run one after another, so if the traveler fetch throws, the country fetch
   * never runs.
   */
  fun forceReload() {
    clientScope.launch {
      withContext(AppDispatchers.io()) {
        loadRemoteTravelers()
        loadRemoteCountries()
      }
    }
  }

  /**
   * Each call builds a new flow that emits the loaded profile once, on the IO dispatcher.
   */
  fun loadProfile(serverId: Long) = flow { emit(loadUserProfileUseCase.loadProfile(serverId)) }
      .flowOn(AppDispatchers.io())
      .take(1)
      .asResourceIn(clientScope)

  private suspend fun loadRemoteTravelers() {
    val response = publicRepository.getTopTravelers()
    // A null result counts as failure and leaves the stored travelers unchanged.
    response.result?.let { list ->
      logger.log(msg = "Loaded top travelers: ${list.size}")
      topTravelerDao.replaceTopTravelers(list)
    } ?: logger.log(msg = "Failed to load top travelers: ${response.getErrorMessageOrNull()}")
  }

  private suspend fun loadRemoteCountries() {
    val response = publicRepository.getTopCountries()
    // A null result counts as failure and leaves the stored countries unchanged.
    response.result?.let { list ->
      logger.log(msg = "Loaded top countries: ${list.size}")
      countryDao.replaceTopCountries(list)
    } ?: logger.log(msg = "Failed to load top countries: ${response.getErrorMessageOrNull()}")
  }
}
