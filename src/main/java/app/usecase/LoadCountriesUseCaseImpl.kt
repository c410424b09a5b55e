/*
 * Fetches the country list from the public API and replaces the stored countries for one user.
 * With no user id, both the id and the visit count come from getUserCoordinates. Otherwise the
 * count is looked up for the given id. A failed fetch is only logged and leaves the stored
 * countries unchanged.
 */
package app.usecase

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.data.repository.VisitDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.UserApi
import app.util.getErrorMessageOrNull

class LoadCountriesUseCaseImpl(
    private val publicRepository: UserApi,
    private val privateRepositoryV1: SocialApi,
    private val countryDao: CountryRepository,
    private val visitDao: VisitDao,
    private val userDao: UserDao,
    private val logger: TaggedLogger
) : LoadCountriesUseCase {
    override suspend fun loadCountries(userId: Long?) {
        val userIdWithState = if (userId == null) {
            userDao.getUserCoordinates()
        } else Pair(userId, userDao.getVisitCount(userId))

        logger.log("Load countries for: $userIdWithState")
        // The second element, the visit count, is the only value sent to getCountries.
        val state = userIdWithState.second

        val response = publicRepository.getCountries(state)
        val countries = response.result
        if (countries != null) {
            // The first element decides whose countries are replaced, so a null userId writes
            // under the id from getUserCoordinates.
            val uid = userIdWithState.first
            countryDao.replaceCountries(uid, countries)
            logger.log("Loaded countries: ${countries.size}")
        } else {
            val message = response.getErrorMessageOrNull()
            logger.log("Failed to load countries: $message")
        }
    }
}
