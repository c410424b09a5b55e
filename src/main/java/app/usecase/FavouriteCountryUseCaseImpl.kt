/*
 * Keeps a country's favourite flag in local storage in step with the server. toggleFavourite flips
 * the flag locally first, then asks the social API to toggle it. It stores the server's answer, or
 * flips the flag back when no answer comes. loadFavourite only reads the server state for the
 * country's owner and stores it.
 */
package app.usecase

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.UserApi

class FavouriteCountryUseCaseImpl(
    private val countryDao: CountryRepository,
    private val privateRepositoryV1: SocialApi,
    private val userDao: UserDao,
    private val publicRepository: UserApi,
    private val logger: TaggedLogger
) : FavouriteCountryUseCase {
    override suspend fun toggleFavourite(favouriteId: Long): Boolean {
        // Only the current user's own countries can be toggled. For any other country it returns
        // false without changing anything.
        if (!countryDao.isCurrentUserCountry(favouriteId)) return false
        countryDao.toggleFavourite(favouriteId)
        val info = countryDao.getCountryInfo(favouriteId)
        val countryCode = info?.countryCode ?: return false
        val response = privateRepositoryV1.toggleFavoriteCountry(countryCode)
        val exists = response.result
        if (exists != null) {
            // The server's value overwrites the local flip rather than trusting it.
            countryDao.setFavourite(favouriteId, exists)
            logger.log("Triggered favourite $favouriteId [$countryCode] : $exists")
        } else {
            logger.log("Failed to triggered favourite $favouriteId [$countryCode]")
            // This second toggle undoes the earlier optimistic flip and restores the previous
            // local value.
            countryDao.toggleFavourite(favouriteId)
        }
        return response.result ?: false
    }

    override suspend fun loadFavourite(favouriteId: Long) {
        // A missing owner, info or country code ends the load silently, with nothing logged.
        val userId = countryDao.getCountryOwnerId(favouriteId) ?: return
        val info = countryDao.getCountryInfo(favouriteId) ?: return
        val countryCode = info.countryCode ?: return
        // The owner's visit count is sent to the public API together with the country code.
        val state = userDao.getVisitCount(userId)
        val response = publicRepository.isFavoriteCountry(state, countryCode)
        val visited = response.result
        if (visited != null) {
            countryDao.setFavourite(favouriteId, visited)
            logger.log("Country favourite $countryCode = $visited")
        } else {
            logger.log("Failed to load favourite $favouriteId")
        }
    }
}
