/*
 * Rebuilds the active auth session from the saved account provider. The factory supplies the store
 * for that provider. Only a store that is already authenticated, or that finishes loading with a
 * token, is set in AuthStoreHolder.
 */
package app.domain.login

import app.auth.AuthStoreFactory
import app.auth.AuthStoreHolder
import app.auth.store.AuthState
import app.data.repository.AccountRepository
import app.logging.TaggedLogger

internal class RestoreSessionUseCaseImpl(
    private val logger: TaggedLogger,
    private val authStoreHolder: AuthStoreHolder,
    private val authStoreFactory: AuthStoreFactory,
    private val accountDao: AccountRepository
) : RestoreSessionUseCase {

    override suspend fun restoreSession(): AuthState {
        val sessionProvider = accountDao.getAccountProvider()
        // No saved provider means no session was stored, so the factory is never consulted.
        if (sessionProvider == null) {
            return AuthState.Unauthenticated
        }
        logger.i(message = "Session provider ${sessionProvider.provider.name}")
        val authStore = authStoreFactory.storeFor(sessionProvider.provider)
        val sessionState = authStore.getState()
        return if (sessionState == AuthState.Authenticated) {
            authStoreHolder.setStore(authStore)
            logger.i(message = "User is logged in with ${authStore.getSource()}")
            AuthState.Authenticated
        } else if (sessionState == AuthState.Loading) {
            logger.i(message = "Restoring ${authStore.getSource()} session")
            val token = authStore.awaitToken()
            if (token != null) {
                logger.i(message = "Restored ${authStore.getSource()} session successful")
                authStoreHolder.setStore(authStore)
                AuthState.Authenticated
            } else AuthState.Unauthenticated
        } else {
            logger.i(message = "There is not session to restore")
            return AuthState.Unauthenticated
        }
    }
}
