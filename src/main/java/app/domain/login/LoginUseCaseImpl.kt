/*
 * Signs a user in either anonymously or with a social token. It stores the returned credentials in
 * an auth store, makes that store active in AuthStoreHolder, and saves the account and user
 * locally. When a social login follows an anonymous session, it asks the server to merge the
 * anonymous account into the new one. If the merge fails, it puts the earlier anonymous store back
 * as active. Each path returns Success with a user id or Failure with the server's error message,
 * which may be null.
 */
package app.domain.login

import com.lorlatec.x.db.model.AccountProviderOption
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import app.auth.AuthStoreFactory
import app.auth.AuthStoreHolder
import app.auth.store.AuthSource
import app.data.repository.AccountRepository
import app.data.repository.UserDao
import app.network.SocialApi
import app.network.UserApi
import app.logging.TaggedLogger
import app.util.getErrorMessageOrNull

internal class LoginUseCaseImpl(
    private val authStoreHolder: AuthStoreHolder,
    private val authStoreFactory: AuthStoreFactory,
    private val publicRepo: UserApi,
    private val privateRepoV1: SocialApi,
    private val userDao: UserDao,
    private val accountDao: AccountRepository,
    private val logger: TaggedLogger,
) : LoginUseCase {

    /**
     * The anonymous store comes from storeFor by provider. The returned id is read back from
     * userDao after insertion, not taken from the response.
     */
    override suspend fun loginAnonymous(name: String?): Result<Long, String> {
        logger.i(message = "Anonymous login")
        val registerResponse = publicRepo.loginAnonymous(name)
        val apiUser = registerResponse.result
        return if (apiUser != null) {
            logger.i(message = "Anonymous login: success from server")
            val provider = AccountProviderOption.ANONYMOUS
            val authStore = authStoreFactory.storeFor(provider)
            authStore.setToken(apiUser.token)
            logger.i(message = "Anonymous login: token stored")
            authStoreHolder.setStore(authStore)
            // Save account
            accountDao.updateAccountProvider(apiUser.id, apiUser.name, provider)
            userDao.insertUser(apiUser)
            val userId = userDao.getCurrentUserId()
            logger.i(message = "Anonymous login: inserted in DB [$userId]")
            Success(userId)
        } else Failure(error = registerResponse.getErrorMessageOrNull())
    }

    override suspend fun login(
        source: AuthSource,
        token: String,
        name: String?
    ): Result<Long, String> {
        // Only the first four AccountProviderOption entries are searched, comparing the source's
        // name to each tag while ignoring case. If nothing matches, it returns Failure before any
        // network call.
        val provider = AccountProviderOption.values()
            .take(4)
            .find { source.name.equals(it.tag, true) } ?: return Failure("Unknown provider $source")

        logger.i(message = "Try login with $source")
        // The earlier store is captured before the new store replaces it, so an anonymous session
        // can still be merged or reinstated below.
        val previousSessionStore = authStoreHolder.get()?.also {
            logger.i(message = "Previous login ${it.getSource()}")
        }

        val loginResponse = when (source) {
            AuthSource.Facebook -> publicRepo.loginWithFacebook(token, shortLive = false)
            AuthSource.Google -> publicRepo.loginWithGoogle(token, shortLive = false)
            AuthSource.Apple -> publicRepo.loginWithApple(token, name, false)
            else -> return Failure("Unknown source $source")
        }

        val session = loginResponse.result ?: run {
            logger.i(message = "Failed to login: ${loginResponse.getErrorMessageOrNull()}")
            return Failure(loginResponse.getErrorMessageOrNull())
        }
        logger.i(message = "Login response success, exp.: ${session.expiresIn}")

        // Social logins always use the remote store from createRemoteStore, whatever the provider
        // is.
        val jwtStore = authStoreFactory.createRemoteStore()
        jwtStore.setToken(session.accessToken)
        jwtStore.setRefreshToken(session.refreshToken)
        jwtStore.setExpiresAt(session.expiresIn)

        authStoreHolder.setStore(jwtStore)

        // Save account
        accountDao.updateAccountProvider(session.user.id, session.user.name, provider)
        userDao.insertUser(session.user)

        // This is non-null only when the earlier session was anonymous and still holds a token.
        // Any other earlier source skips merging and returns the new user's id.
        val anonymousSessionToken = previousSessionStore
            ?.takeIf { it.getSource() == AuthSource.Anonymous }
            ?.getToken()

        return if (previousSessionStore != null && anonymousSessionToken != null) {
            val mergeResult = mergeAccount(session.accessToken, anonymousSessionToken)
            when (mergeResult) {
                is Success -> {
                    logger.i(message = "Successful merge, remove old auth record")
                    // After a successful merge, the anonymous token is cleared and the remote
                    // store stays active.
                    previousSessionStore.clearToken()
                }

                is Failure -> {
                    // This clears the token of the remote store set above and reactivates the
                    // anonymous store. The account and user rows written before the merge are left
                    // as they are.
                    authStoreHolder.get()?.clearToken()
                    authStoreHolder.setStore(previousSessionStore)
                }
            }
            mergeResult
        } else Success(session.user.id)
    }

    /**
     * Both tokens are sent with their source prefixes. On success, the merged user's id and name
     * update the account login, the user is stored again, and that id becomes the result.
     */
    private suspend fun mergeAccount(accessToken: String, anonymousAccessToken: String): Result<Long, String> {
        val api = AuthSource.JWT.withPrefix(accessToken)
        val account = AuthSource.Anonymous.withPrefix(anonymousAccessToken)
        val mergeResponse = privateRepoV1.mergeAccounts(api, account)
        return mergeResponse.result?.run {
            accountDao.updateAccountLogin(id, name)
            logger.i(message = "Merged accounts: $this")
            userDao.insertUser(this)
            Success(id)
        } ?: run {
            logger.i(message = "Failed to merge ${mergeResponse.getErrorMessageOrNull()}")
            Failure(error = mergeResponse.getErrorMessageOrNull())
        }
    }
}
