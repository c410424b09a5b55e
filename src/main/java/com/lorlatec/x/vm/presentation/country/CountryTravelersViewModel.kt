/*
 * Loads the travelers for one country and publishes them as a list of Traveler through the
 * travelers stream. load looks up the country code for countryId, then on a background dispatcher
 * either fetches the account's friend travelers from the social API or public travelers from the
 * user API. Each result is mapped to Traveler and sent into a conflated channel. loadUserProfile
 * is a separate one-shot lookup returned as its own Resource.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation.country

import app.services.asResource
import app.services.asResourceIn
import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.data.repository.CountryRepository
import app.usecase.LoadUserProfileUseCase
import app.network.ServerConfig
import app.network.SocialApi
import app.network.UserApi
import app.services.Resource
import app.logging.TaggedLogger
import com.lorlatec.geo.domain.model.Traveler
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountryTravelersViewModel(
    private val publicRepository: UserApi,
    private val privateRepositoryV1: SocialApi,
    private val accountDao: AccountRepository,
    private val countryDao: CountryRepository,
    private val urlProvider: ServerConfig,
    private val userProfileUseCase: LoadUserProfileUseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * A conflated channel keeps only the newest list, so each successful load replaces the
     * previous one and a late subscriber gets the most recent list.
     */
    private val _travelers = ConflatedBroadcastChannel<List<Traveler>>()
    val travelers = _travelers.asResource()

    fun getImageUrl(imageUri: String): String {
        return urlProvider.resolveImageUrl(imageUri)
    }

    /**
     * Returns at once and the list arrives later through travelers. If getCountryCodeAndId returns
     * null, nothing is logged or sent and travelers keeps its previous value.
     */
    fun load(friends: Boolean, countryId: Long) {
        clientScope.launch {
            withContext(AppDispatchers.background()) {
                countryDao.getCountryCodeAndId(countryId)?.let { codeAndId ->
                    logger.log(message = "Load popular travelers (friends: $friends) for: $codeAndId")
                    if (friends) {
                        loadFriends(codeAndId, countryId)
                    } else {
                        loadRandomTravelers(codeAndId, countryId)
                    }
                }
            }
        }
    }

    /**
     * The flow emits exactly one value, take(1) completes it after that value, and flowOn runs
     * loadProfile on the background dispatcher.
     */
    fun loadUserProfile(serverId: Long): Resource<Long?> {
        return flow {
            emit(userProfileUseCase.loadProfile(serverId))
        }.take(1).flowOn(AppDispatchers.background())
            .asResourceIn(clientScope)
    }

    private suspend fun loadFriends(codeAndId: Pair<String, Long>, countryId: Long) {
        val response = privateRepositoryV1.getFriendTravelers(
            userId = accountDao.getAccountId(),
            countryCode = codeAndId.first
        )
        val friends = response.result
        if (friends != null) {
            // Groups are appended in the order native, living, active, planned, with no
            // deduplication: 2 native and 1 planned give 3 entries with the natives first, and a
            // friend listed in two groups appears twice.
            val travelers = mutableListOf<Traveler>()
            travelers.addAll(friends.native.map {
                Traveler(it.id, it.name, it.picture)
            })
            travelers.addAll(friends.living.map {
                Traveler(it.id, it.name, it.picture)
            })
            travelers.addAll(friends.active.map {
                Traveler(it.id, it.name, it.picture)
            })
            travelers.addAll(friends.planned.map {
                Traveler(it.id, it.name, it.picture)
            })
            if (_travelers.offer(travelers) == null) {
                logger.log(message = "Failed to load friends travelers for $countryId")
            }
        } else {
            // Nothing is sent on a null result, so subscribers keep the last list they received.
            logger.log(message = "Failed to load friends travelers for $countryId")
        }
    }

    private suspend fun loadRandomTravelers(codeAndId: Pair<String, Long>, countryId: Long) {
        // Unlike the friends path, this request takes only the country code and not the account
        // id.
        val response = publicRepository.getCountryTravelers(codeAndId.first)
        val travelers = response.result
        if (travelers != null) {
            if (_travelers.offer(travelers.map { Traveler(it.id, it.name, it.picture) }) == null) {
                logger.log(message = "Failed to load travelers for $countryId")
            }
        } else {
            logger.log(message = "Failed to load travelers for $countryId")
        }
    }
}
