/*
 * Backs a settings screen. loadSettings starts two coroutines in clientScope: one resets the
 * premium flag, and one copies the server's email-notification settings into the account
 * repository. The premiumStatus, emailNotifications and accountType properties read from that
 * repository on defaultDispatcher, wrapped by toResource, so screens follow stored data rather
 * than call results. toggleSubscription changes a subscription on the server and then reloads the
 * settings.
 */
package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers.defaultDispatcher
import app.data.repository.AccountRepository
import app.util.getErrorMessageOrNull
import app.services.toResource
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.FlagUseCase
import app.usecase.LogoutUseCase
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    private val privateRepositoryV1: SocialApi,
    private val accountDao: AccountRepository,
    private val logoutUseCase: LogoutUseCase,
    private val premiumUseCase: FlagUseCase,
    private val logger: TaggedLogger,
) : BaseViewModel() {

    fun loadSettings() {
        // Separate launches let both loads run concurrently.
        clientScope.launch {
            loadPremium()
        }
        clientScope.launch {
            loadEmailNotifications()
        }
    }

    private suspend fun loadPremium() {
        withContext(defaultDispatcher) {
            premiumUseCase.reset()
        }
    }

    /**
     * Each access to this getter builds a new flow.
     */
    val premiumStatus
        get() = accountDao.observeAccountDetails()
            .flowOn(defaultDispatcher)
            .toResource(clientScope)

    private suspend fun loadEmailNotifications() {
        withContext(defaultDispatcher) {
            // Only remote accounts have email notification settings on the server
            val provider = accountDao.getAccountProvider()
            // A null provider counts as not remote, so no server call is made.
            if (provider?.isRemote != true) {
                return@withContext
            }
            val response = privateRepositoryV1.getEmailNotifications()
            // A null result only logs the error and leaves the stored settings unchanged.
            response.result?.let {
                logger.log(message = "Email notifications loaded: $it")
                accountDao.replaceEmailNotifications(it)
            } ?: logger.log(message = "Failed to get email notifications: ${response.getErrorMessageOrNull()}")
        }
    }

    fun logout() {
        clientScope.launch(defaultDispatcher) {
            logoutUseCase.logout()
        }
    }

    fun toggleSubscription(key: String, value: Boolean) {
        clientScope.launch {
            withContext(defaultDispatcher) {
                if (value) {
                    privateRepositoryV1.subscribeEmail(key)
                } else {
                    privateRepositoryV1.unsubscribeEmail(key)
                }
                // The reload starts once the subscribe or unsubscribe call returns, whatever that
                // call returned.
                clientScope.launch { loadEmailNotifications() }
            }
        }
    }

    val emailNotifications get() = accountDao.observeEmailNotifications()
        .flowOn(defaultDispatcher)
        .toResource(clientScope)

    /**
     * The provider is read once on each access, and take(1) ends the flow after that single value.
     */
    val accountType get() = flow { emit(accountDao.getAccountProvider()) }
        .take(1)
        .flowOn(defaultDispatcher)
        .toResource(clientScope)
}
