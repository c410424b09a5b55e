/*
 * Declares access to one nullable token that can be set and cleared; awaitToken is the only member
 * that suspends.
 */
package app.auth.store

interface AuthStore {
    fun clearToken()

    fun getAuthHeader(): String?

    suspend fun awaitToken(): String?

    fun getSource(): AuthSource

    fun getState(): AuthState

    fun getToken(): String?

    fun isLoggedIn(): Boolean

    fun setToken(token: String?)
}
