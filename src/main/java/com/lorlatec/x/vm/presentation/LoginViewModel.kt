/*
 * Drives sign-in for a screen: each public method starts a coroutine in clientScope, moves the
 * work onto defaultDispatcher and hands it to an injected use case or API. Login and
 * session-restore outcomes are pushed into two conflated broadcast channels, exposed through
 * toResource as login and session, so observers see only the latest value. Suppressing
 * DEPRECATION_ERROR lets the file keep using ConflatedBroadcastChannel and offer. No call order is
 * enforced between the methods; each runs on its own.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import app.services.toResource
import app.coroutines.AppDispatchers.defaultDispatcher
import app.auth.store.AuthSource
import app.auth.store.AuthState
import app.usecase.FirstLoadUserUseCase
import app.usecase.PrefsUseCase
import app.usecase.UseCase
import app.domain.login.LoginUseCase
import app.domain.login.RestoreSessionUseCase
import app.usecase.assets.AssetLoader
import app.network.SocialApi
import app.logging.TaggedLogger
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val restoreUseCase: RestoreSessionUseCase,
    private val countryRegionsLoadUseCase: AssetLoader,
    private val firstLoadUserUseCase: FirstLoadUserUseCase,
    private val privateRepositoryV1: SocialApi,
    private val commonRunCountUseCase: PrefsUseCase,
    private val appleReceiptUseCase: UseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * The element type is nullable, so a null AuthState can be published and observed as a value.
     */
    private val _session = ConflatedBroadcastChannel<AuthState?>()
    private val _login = ConflatedBroadcastChannel<Result<Long, String>>()
    
    val session = toResource(_session)
    val login = toResource(_login)

    fun loginAnonymous(name: String?) = login(AuthSource.Anonymous, name = name)

    fun loginFacebook(token: String) = login(AuthSource.Facebook, token = token)

    fun loginGoogle(token: String) = login(AuthSource.Google, token = token)

    /**
     * Anonymous needs no token, while every other source passes token through requireNotNull,
     * which throws IllegalArgumentException inside the coroutine if it is null. The two public
     * token-based callers take a non-null String.
     */
    private fun login(source: AuthSource, token: String? = null, name: String? = null) {
        clientScope.launch {
            withContext(defaultDispatcher) {
                when (source) {
                    // Anonymous sign-in needs only a name, no token
                    AuthSource.Anonymous -> _login.offer(loginUseCase.loginAnonymous(name))
                    else -> {
                        val result =
                            loginUseCase.login(source, requireNotNull(token), name)
                        // On success the user is loaded before the result is published
                        if (result is Success) {
                            firstLoadUserUseCase.loadUser(result.value)
                        }
                        // offer on a conflated channel does not suspend and replaces any value not
                        // yet read.
                        _login.offer(result)
                    }
                }
            }
        }
    }

    fun preload() {
        clientScope.launch {
            withContext(defaultDispatcher) {
                countryRegionsLoadUseCase.load()
            }
        }
    }

    fun restoreSession() {
        clientScope.launch {
            withContext(defaultDispatcher) {
                val result = restoreUseCase.restoreSession()
                logger.log(message = "Session restore result: " + result)
                _session.offer(result)
            }
        }
    }

    fun savePushToken(token: String) {
        // The dispatcher is passed to launch directly, with the same effect as the launch plus
        // withContext form used elsewhere.
        clientScope.launch(defaultDispatcher) {
            val response = privateRepositoryV1.updateFcmToken(token)
            // Comparing to true sends both false and null to the failure branch.
            if (response.result == true) {
                logger.log(message = "Updated FCM token")
            } else {
                logger.log(message = "Failed to updated FCM token")
            }
        }
    }

    fun start() {
        clientScope.launch {
            withContext(defaultDispatcher) {
                // Both messages are fixed strings and are not read from the runtime.
                logger.log(message = "Platform name: Android")
                logger.log(message = "Is debug build: false")
            }
        }
    }
}
