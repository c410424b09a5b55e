/*
 * Declares one suspending call whose result is an AuthState.
 */
package app.domain.login

import app.auth.store.AuthState

interface RestoreSessionUseCase {
    suspend fun restoreSession(): AuthState
}
