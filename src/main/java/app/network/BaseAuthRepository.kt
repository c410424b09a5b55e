package app.network

import app.auth.AuthStoreHolder
import app.auth.store.AuthStore
import app.logging.TaggedLogger
import io.ktor.client.request.HttpRequestBuilder

open class BaseAuthRepository(
    private val authStoreHolder: AuthStoreHolder,
    private val logger: TaggedLogger,
) {
    private val authTokenHeader = "X-Authorization-Token"

    // Restores the session first if needed, then returns a block that adds the auth token header.
    internal suspend fun auth(
        block: HttpRequestBuilder.() -> Unit = {},
    ): HttpRequestBuilder.() -> Unit {
        val token = authStoreHolder.get()
        if (token?.isLoggedIn() == false) {
            logger.log(message = "Session expired, restoring")
            val success = token.awaitToken() != null
            logger.log(
                message = if (success) "Session restored successfully"
                else "Session restore failed"
            )
        }
        return AuthTokenHeaderSetter(token, block)
    }

    private inner class AuthTokenHeaderSetter(
        private val token: AuthStore?,
        private val block: HttpRequestBuilder.() -> Unit,
    ) : (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            // Throws IllegalArgumentException when there is no store or it gives no header, at the
            // time the block is applied to a request, not when auth() returns.
            val authHeader = requireNotNull(token?.getAuthHeader())
            // The caller's block runs first, so the auth header is added after anything it sets
            // and cannot be dropped by it.
            block(builder)
            // append adds a value rather than replacing one, so a header of this name set by the
            // block yields two values.
            builder.headers.append(authTokenHeader, authHeader)
        }
    }
}
