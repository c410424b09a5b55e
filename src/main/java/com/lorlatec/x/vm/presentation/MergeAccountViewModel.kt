/*
 * Signs in with a Google or Facebook token through the login use case and, on success, runs the
 * first-user load for the returned id before publishing the outcome. Both methods follow the same
 * steps on a background dispatcher. Each pushes its result into a conflated channel that backs the
 * exposed login resource.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.auth.store.AuthSource
import app.coroutines.AppDispatchers
import app.domain.login.LoginUseCase
import app.logging.TaggedLogger
import app.services.Resource
import app.usecase.FirstLoadUserUseCase
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import app.services.asResource
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MergeAccountViewModel(
    private val loginUseCase: LoginUseCase,
    private val firstLoadUserUseCase: FirstLoadUserUseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * Conflated, so a new subscriber gets only the most recent result, and a slow one may skip
     * earlier results and see only the newest.
     */
    private val _login = ConflatedBroadcastChannel<Result<Long, String>>()
    val login: Resource<Result<Long, String>> = _login.asResource()

    fun loginGoogle(token: String) {
        clientScope.launch {
            // The merge request and the first user load run off the client scope's dispatcher.
            withContext(AppDispatchers.background()) {
                val result = loginUseCase.login(
                    AuthSource.Google,
                    token,
                    null
                )

                logger.log(message = "Merged user result: $result")

                // A failure skips the user load but is still published below, so observers receive
                // both outcomes.
                if (result is Success) {
                    firstLoadUserUseCase.loadUser(result.value)
                }

                // Published after loadUser, so observers see a success only once that id's
                // first-load entry is gone.
                _login.offer(result)
            }
        }
    }

    /**
     * Same steps as loginGoogle; only the AuthSource passed differs.
     */
    fun loginFacebook(token: String) {
        clientScope.launch {
            withContext(AppDispatchers.background()) {
                val result = loginUseCase.login(
                    AuthSource.Facebook,
                    token,
                    null
                )
                logger.log(message = "Merged user result: $result")

                if (result is Success) {
                    firstLoadUserUseCase.loadUser(result.value)

                }

                _login.offer(result)
            }
        }
    }

}
