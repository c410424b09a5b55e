/*
 * Serves the map screen's data: visited-country counts, a country name looked up from a WebView
 * click payload, and a map URL built from a token fetched per user. Each query method builds a
 * one-shot flow that runs on the default dispatcher and wraps it as a Resource. loadUrl instead
 * pushes a Success or Failure into a conflated channel that webUrl exposes, so subscribers see
 * only the latest outcome.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import app.services.asResource
import app.util.getErrorMessageOrNull
import app.services.toResource
import app.coroutines.AppDispatchers
import app.data.repository.CountryDescriptionRepository
import app.data.repository.CountryRepository
import app.data.repository.StatisticRepository
import app.data.repository.UserDao
import app.usecase.FlagUseCase
import app.network.ServerConfig
import app.network.SocialApi
import app.services.Resource
import app.logging.TaggedLogger
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class MapWebViewModel(
    private val privateRepositoryV1: SocialApi, private val userDao: UserDao,
    private val statisticDao: StatisticRepository, private val urlProvider: ServerConfig,
    private val countryDescriptionDao: CountryDescriptionRepository,
    private val countryDao: CountryRepository, private val premiumUseCase: FlagUseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * Unknown keys are ignored, so extra fields in the WebView JSON don't break decoding; lazy
     * creation defers building the parser until the first click.
     */
    private val jsonParser by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    /**
     * Conflated, so only the newest URL result is kept and a late subscriber receives just that
     * one.
     */
    private val _webUrl: ConflatedBroadcastChannel<Result<String, String>> =
        ConflatedBroadcastChannel()

    val webUrl: Resource<Result<String, String>> = _webUrl.toResource()

    // If null, then access countries count of the last visited profile
    fun countriesCount(profileUserId: Long?): Resource<Long> {
        // A given profile id is mapped through getPrivateId, while null falls back to the last
        // user id; take(1) stops after the first statistic, and a null statistic yields 0.
        return flow {
            val userId = if (profileUserId != null) userDao.getPrivateId(profileUserId) else userDao.getLastUserId()

            emit(userId)
        }.flowOn(AppDispatchers.getDefaultDispatcher())
            .flatMapConcat { statisticDao.getStatistic(it) }
            .take(1)
            .map { statistic -> statistic?.countriesCount ?: 0L }.asResource()
    }

    // If null, then access countries count of the current user
    fun countriesCountFlow(profileUserId: Long?): Resource<Long> {
        // Unlike countriesCount, a non-null profile id is used as is, and null falls back to the
        // current user rather than the last one.
        return flow {
            val userId = profileUserId ?: userDao.getCurrentUserId()

            emit(countryDao.getVisitCountryCount(userId))

        }.flowOn(AppDispatchers.getDefaultDispatcher())
            .distinctUntilChanged().asResource()
    }

    fun getCountryNameFromWebClick(json: String): Resource<String?> {
        return flow {
            // Malformed JSON or a missing countryCode throws inside the flow, before any lookup
            // runs.
            val countryCode = jsonParser.decodeFromString(WebViewJson.serializer(), json).countryCode
            val countryName = countryDescriptionDao.getNameByCode(countryCode)

            emit(countryName)
        }.flowOn(AppDispatchers.getDefaultDispatcher())
            .take(1).asResource()
    }

    // The function retrieves a shareable map URL for the user and publishes it
    // for display in a WebView interface
    fun loadUrl(profileUserId: Long?) {
        getClientScope().launch {
            withContext(AppDispatchers.getDefaultDispatcher()) {
                // Same id resolution as countriesCount, so both describe the same user for the
                // same argument.
                val userId = if (profileUserId != null) userDao.getPrivateId(profileUserId) else userDao.getLastUserId()

                val responseV1 = privateRepositoryV1.getMapToken(userId)

                // A non-null token result selects the success branch; otherwise the response's
                // error message is published as a Failure.
                val accessString: String = if (responseV1.result != null) {
                    val url = urlProvider.getMobileMapUrl(responseV1.result!!)

                    // offer does not suspend, and on a conflated channel it replaces any earlier
                    // value.
                    _webUrl.offer(Success(url))

                    "Loading Web-page: $url"
                } else {
                    _webUrl.offer(Failure(getErrorMessageOrNull(responseV1)))

                    "Loading Web-page: ${getErrorMessageOrNull(responseV1)}"
                }

                // Logs either the built URL or the error text, matching whatever was published.
                logger.log(message = accessString)
            }
        }
    }
}
