/*
 * A closed set of three singleton states, none carrying data.
 */
package app.auth.store

sealed class AuthState {
    object Authenticated : AuthState()

    object Loading : AuthState()

    object Unauthenticated : AuthState()
}
