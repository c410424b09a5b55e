/*
 * Sends a push token to the backend off the caller's thread and logs whether the update worked,
 * doing nothing when no account provider is available.
 */
package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.network.SocialApi
import app.logging.TaggedLogger
import app.prefs.PreferencesStore
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.launch

class FCMViewModel(
    private val accountDao: AccountRepository, userPrefs: PreferencesStore,
    private val privateRepositoryV1: SocialApi,
    private val logger: TaggedLogger,
) : BaseViewModel() {


    fun savePushToken(token: String) {
        // Launched in clientScope on the default dispatcher, so the call returns before the token
        // is sent.
        clientScope.launch(AppDispatchers.defaultDispatcher()) {

            // The token is only sent for a signed-in account
            accountDao.getAccountProvider() ?: return@launch

            // A null result counts as failure, because only an exact true passes.
            val isSuccess = privateRepositoryV1.updateFcmToken(token).result == true
            val message = if (isSuccess) {
                "Updated FCM token"
            } else {
                "Failed to updated FCM token"
            }

            logger.log(message = message)
        }
    }
}
