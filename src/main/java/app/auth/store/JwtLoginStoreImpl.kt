/*
 * Keeps the JWT access token, its expiry and the refresh token in preferences, each fronted by an
 * in-memory AtomicReference cache. Getters read through to preferences while their cache holds
 * null, and setters write preferences first and then the cache. getState and isLoggedIn judge the
 * session by the cached expiry. awaitToken trades the stored refresh token for a new token set
 * through UserApi and stores all three values, or clears them when an error message is reported.
 */
package app.auth.store

import app.logging.TaggedLogger
import app.network.UserApi
import app.prefs.PreferencesStore
import app.time.TimeSource
import app.util.getErrorMessageOrNull
import java.util.concurrent.atomic.AtomicReference

public class JwtLoginStoreImpl(
  private val userPrefs: PreferencesStore,
  private val dateUtils: TimeSource,
  private val publicRepo: UserApi,
  private val logger: TaggedLogger,
) : AuthStore {
  private val accessTokenKey: String = "JwtAccessTokenKey"
  private val accessTokenExpireKey = "JwtAccessTokenExpireKey"
  private val refreshTokenKey = "JwtRefreshTokenKey"
  private val source: AuthSource = AuthSource.JWT

  override fun getSource(): AuthSource = source

  /**
   * A null cache means not yet loaded, so a token that is truly absent is read again from
   * preferences on every call.
   */
  private val cachedAccessToken: AtomicReference<String?> = AtomicReference<String?>(null)
  private val cachedExpiresAt: AtomicReference<Long?> = AtomicReference<Long?>(null)
  private val cachedRefreshToken: AtomicReference<String?> = AtomicReference<String?>(null)

  // Loads the stored expiry from the preferences on first access.
  private val cachedExpiresAtRef: AtomicReference<Long?>
    get() {
      if (cachedExpiresAt.get() == null) {
        // A missing preference yields 0, so after clearToken the expiry reads back as 0 rather
        // than null.
        cachedExpiresAt.set(userPrefs.getLong(accessTokenExpireKey, 0))
      }
      return cachedExpiresAt
    }


  override fun getState(): AuthState {
    return when {
      isLoggedIn() -> AuthState.Authenticated
      // The session has expired but a refresh token remains, so Loading signals that awaitToken
      // may still restore it.
      getRefreshToken() != null -> {
        logger.log(message = "Session expired ${cachedExpiresAtRef.get()}")
        return AuthState.Loading
      }
      else -> AuthState.Unauthenticated
    }
  }

  /**
   * Synchronized on the instance together with getToken, so getToken's check-then-load cannot
   * interleave with a write.
   */
  @Synchronized
  override fun setToken(token: String?) {
    userPrefs.putString(accessTokenKey, token)
    cachedAccessToken.set(token)
  }

  public override fun clearToken() {
    setRefreshToken(null)
    setToken(null)
    setExpiresAt(null)
  }

  public override fun isLoggedIn(): Boolean {
    val expiresAt: Long? = cachedExpiresAtRef.get()
    return if (expiresAt != null) {
      !dateUtils.isInPast(expiresAt)
    } else true
  }

  public override fun getAuthHeader(): String? {
    return source.withPrefix(getToken())
  }

  public override suspend fun awaitToken(): String? {
    val result = publicRepo.refreshToken(getRefreshToken())
    val token = result.result
    return if (token != null) {
      setToken(token.accessToken)
      setExpiresAt(token.expiresIn)
      setRefreshToken(token.refreshToken)
      logger.log(message = "Successfully restored session")
      getToken()
    } else {
      val error = result.getErrorMessageOrNull()
      // Values are cleared only when the result carries an error message; a result with neither a
      // token nor a message leaves the stored values untouched.
      if (error != null) {
        logger.log(message = "Failed to restored session ${error}")
        clearToken()
      }
      null
    }
  }

  @Synchronized
  public override fun getToken(): String? {
    if (cachedAccessToken.get() == null) {
      val token = userPrefs.getString(accessTokenKey)
      cachedAccessToken.set(token)
    }
    return cachedAccessToken.get()
  }

  public fun getRefreshToken(): String? {
    if (cachedRefreshToken.get() == null) {
      val refreshToken = userPrefs.getString(refreshTokenKey)
      cachedRefreshToken.set(refreshToken)
    }
    return cachedRefreshToken.get()
  }

  public fun setExpiresAt(expiresAt: Long?) {
    // Null is written as 0 while the cache takes the null, so the next read reloads 0 through
    // cachedExpiresAtRef.
    userPrefs.putLong(accessTokenExpireKey, expiresAt ?: 0)
    cachedExpiresAtRef.set(expiresAt)
  }

  public fun setRefreshToken(token: String?) {
    userPrefs.putString(refreshTokenKey, token)
    cachedRefreshToken.set(token)
  }
}
