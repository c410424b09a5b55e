/*
 * Keeps a premium flag in step with the purchase API. reset fetches the purchase state and writes
 * the date and plan code, or two nulls, through the account repository. observeFlag maps each
 * emission of the observed account details to true when its first value is non-blank, and to false
 * when the details are null.
 */
package app.usecase

import app.util.getErrorMessageOrNull
import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.network.InAppPurchaseApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LoadPremiumUseCaseImpl(
    private val accountDao: AccountRepository,
    private val privateRepositoryV2: InAppPurchaseApi,
    private val logger: TaggedLogger,
) : FlagUseCase {
    override fun observeFlag(): Flow<Boolean> =
        accountDao.observeAccountDetails().map { account ->
            account?.first.isNullOrBlank().not()
        }

    override suspend fun reset() {
        val response = privateRepositoryV2.fetchInAppPurchase()
        response.result?.let { premiumResponse ->
            if (premiumResponse.hasPremium) {
                accountDao.setCredentials(
                    premiumResponse.premiumDate,
                    premiumResponse.planCode,
                )
                logger.debug(message = "User has Premium: $premiumResponse")
            } else {
                // Clearing both values stores the no-premium state, so an earlier premium is not
                // kept.
                accountDao.setCredentials(null, null)
                logger.debug(message = "No Premium")
            }
        } ?: run {
            // A null result writes nothing, so stored values and the flag stay as they were.
            logger.debug(message = "Failed to get premium: ${response.getErrorMessageOrNull()}")
        }
    }
}
