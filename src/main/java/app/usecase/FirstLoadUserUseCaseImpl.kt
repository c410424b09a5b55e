/*
 * Runs the first load of a user. It fetches the profile and, when that yields a user id, saves
 * server statistics under that id. It then resets the premium flag use case. For remote account
 * providers it also replaces the local email notification settings. When a network step gets a
 * null result, it logs the error message and lets later steps run.
 */
package app.usecase

import app.data.repository.AccountRepository
import app.data.repository.StatisticRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.util.getErrorMessageOrNull

class FirstLoadUserUseCaseImpl(
    private val userProfileUseCase: LoadUserProfileUseCase,
    private val privateRepositoryV1: SocialApi,
    private val premiumUseCase: FlagUseCase,
    private val statisticDao: StatisticRepository,
    private val accountDao: AccountRepository,
    private val logger: TaggedLogger
) : FirstLoadUserUseCase {
    /**
     * A null from loadProfile stops everything. Otherwise statistics, the premium reset and email
     * notifications run in that order, each finishing before the next starts.
     */
    override suspend fun loadUser(id: Long) {
        val userId = userProfileUseCase.loadProfile(id)
        if (userId == null) return
        loadStatistics(userId)
        // The reset runs whether or not statistics were saved.
        premiumUseCase.reset()
        loadEmailNotifications()
    }

    private suspend fun loadEmailNotifications() {
        val provider = accountDao.getAccountProvider()
        // Accounts with no provider, or with a provider that is not remote, skip the request
        // entirely.
        if (provider == null || !provider.isRemote) return
        val response = privateRepositoryV1.getEmailNotifications()
        val email = response.result
        if (email != null) {
            logger.log("Email notifications loaded: $email")
            // Stored settings are replaced only on success, so a failed request leaves the
            // previous ones in place.
            accountDao.replaceEmailNotifications(email)
        } else {
            val message = response.getErrorMessageOrNull()
            logger.log("Failed to get email notifications: $message")
        }
    }

    /**
     * Receives the user id returned by loadProfile, and statistics are stored under that id.
     */
    private suspend fun loadStatistics(countryId: Long) {
        logger.log("Loading statistics for the $countryId")
        val response = privateRepositoryV1.getStatistics()
        val statistics = response.result
        if (statistics != null) {
            statisticDao.saveUserStatistics(countryId, statistics)
        } else {
            val message = response.getErrorMessageOrNull()
            logger.log("Failed to load statistics: $message")
        }
    }
}
