package app.domain.login

import app.auth.store.AuthState

/**
 * Suspending read of the current AuthState; it takes no arguments.
 */
interface SessionProvider {
    suspend fun currentSession(): AuthState
}
