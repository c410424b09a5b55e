/*
 * Runs the app's HTTP repositories and auth stores against a StubServer started on a local port
 * before each test. setUp builds two HTTP clients from one config and wires the public, social and
 * premium APIs over them. The two authorised APIs share one AtomicAuthStoreHolder: a test logs in,
 * places a store holding the token in the holder, and those APIs read it on each call. Some tests
 * lower the server's accessTokenLifetimeMillis to make tokens expire, then raise it again.
 */
package app.network

import android.app.Application
import app.auth.AtomicAuthStoreHolder
import app.auth.AuthStoreFactory
import app.auth.store.AuthState
import app.coroutines.AppLogger
import app.di.bindings.ContextHolder
import app.di.httpclient.HttpClientFactory
import app.logging.TaggedLogger
import app.prefs.PreferencesStore
import app.time.SystemTimeSource
import com.lorlatec.x.db.model.AccountProviderOption
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/** The app's repositories, clients and auth stores against the in-process backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    private val server = StubServer()
    private val logger = TaggedLogger(AppLogger())
    /**
     * The single holder both private repositories read the current auth store from; setStore swaps
     * it for all later calls.
     */
    private val holder = AtomicAuthStoreHolder(logger)
    private lateinit var prefs: PreferencesStore
    private lateinit var userApi: UserApi
    private lateinit var socialApi: SocialApi
    private lateinit var premiumApi: InAppPurchaseApi
    private lateinit var factory: AuthStoreFactory

    @Before
    fun setUp() {
        // Must run before any PATCH request, such as the one updateVisit sends.
        allowHttpPatch()
        System.setProperty("mymap.localHost", "127.0.0.1:" + server.start())
        val config = ServerConfigImpl(System.getProperty("mymap.localHost") != null)
        // Both clients share one config; the host-based client backs the v1 repositories and the
        // path-based one backs the v2 premium repository.
        val v1 = HttpClientFactory.createWithHost(logger, config, false, "ANDROID")
        val v2 = HttpClientFactory.createWithPath(logger, config, false, "ANDROID")
        prefs = PreferencesStore(ContextHolder(RuntimeEnvironment.getApplication()))
        userApi = PublicRepositoryImpl(v1)
        socialApi = PrivateRepositoryV1Impl(v1, holder, logger)
        premiumApi = PrivateRepositoryV2Impl(v2, holder, logger)
        // Stores made here save through prefs, so savedSessionsAreSeenAfterARestart can ask the
        // factory for a fresh store and find the earlier session.
        factory = AuthStoreFactory(logger, prefs, SystemTimeSource(), userApi)
    }

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property keeps the next test from seeing this server's port.
        System.clearProperty("mymap.localHost")
    }

    /** As LoginUseCaseImpl does after a provider login. */
    private fun jwtLogin(token: String): Long = runBlocking {
        // The !! fails the test at once if the login returned no result.
        val session = userApi.loginWithFacebook(token, false).result!!
        val store = factory.createRemoteStore()
        store.setToken(session.accessToken)
        store.setRefreshToken(session.refreshToken)
        store.setExpiresAt(session.expiresIn)
        holder.setStore(store)
        session.user.id
    }

    @Test
    fun anonymousLoginThenAuthorisedCallsOnBothClients() = runBlocking {
        val user = userApi.loginAnonymous("Ann").result!!
        // An anonymous session is only a token in the anonymous store; no refresh token or expiry
        // is set.
        factory.storeFor(AccountProviderOption.ANONYMOUS).also { it.setToken(user.token) }.let(holder::setStore)
        assertEquals(0L, socialApi.getStatistics().result!!.visitsCounter)
        assertEquals(false, premiumApi.fetchInAppPurchase().result!!.hasPremium)
        assertEquals("Ann", userApi.getUserById(user.id).result!!.name)
    }

    @Test
    fun unauthorisedCallsAreRefused() = runBlocking {
        holder.setStore(factory.storeFor(AccountProviderOption.ANONYMOUS).also { it.setToken("forged") })
        val forged = socialApi.getStatistics()
        assertNull(forged.result)
        // A token the server never issued comes back as a single Unauthorized error and no result.
        assertEquals("Unauthorized", forged.errors!!.single())
        factory.storeFor(AccountProviderOption.ANONYMOUS).also { it.setToken(userApi.loginAnonymous(null).result!!.token) }.let(holder::setStore)
        // A valid anonymous token passes authentication, but getFriends is still refused with
        // Forbidden.
        assertEquals("Forbidden", socialApi.getFriends().errors!!.single())
    }

    @Test
    fun expiredJwtIsRefreshedBeforeTheCall() = runBlocking {
        // With a 1 ms lifetime the token has expired once the 20 ms sleep ends; the lifetime is
        // raised before the call, so the refreshed token stays valid.
        server.accessTokenLifetimeMillis = 1
        jwtLogin("fb-1")
        val expired = holder.get()!!.getToken()
        Thread.sleep(20)
        server.accessTokenLifetimeMillis = 3_600_000
        assertEquals(emptyList<Any>(), socialApi.getFriends().result)
        // The call succeeded and the holder now has a different token, so the client refreshed
        // before sending.
        assertNotEquals(expired, holder.get()!!.getToken())
    }

    @Test
    fun visitIsAddedEditedReadBackAndDeleted() = runBlocking {
        val userId = jwtLogin("fb-2")
        val id = socialApi.addVisit("FR", listOf("FR-75"), "Note", "Paris", "ACTIVE", "2020/01/01", "2020/01/05").result!!.id
        // The update passes null regions and dates, yet the read-back keeps region FR-75, so a
        // null argument leaves that field as it was.
        assertEquals(id, socialApi.updateVisit(id, null, "Better", "Paris again", "LIVING", null, null).result!!.id)
        val visit = userApi.getVisits(userId, "FR").result!!.single()
        assertEquals(listOf("Paris again", "Better", "LIVING", "FR-75"), listOf(visit.title, visit.comment, visit.visitType, visit.regions!!.single().admCode))
        assertEquals(true, socialApi.deleteVisit(id).result)
        assertEquals(emptyList<Any>(), userApi.getVisits(userId, "FR").result)
    }

    @Test
    fun commentIsAddedLikedAndDeleted() = runBlocking {
        val userId = jwtLogin("fb-3")
        val id = socialApi.addComment(userId, "IT", "Lovely", 1L, null).result!!.id
        // Toggling an unliked comment returns liked true, and the like total then reads 1.
        assertTrue(socialApi.toggleCommentLike(id).result!!.liked)
        val comment = userApi.getCountryComments(userId, "IT").result!!.single()
        assertEquals(listOf<Any>("Lovely", 1L), listOf(comment.text, comment.likesTotal))
        assertEquals(true, socialApi.deleteComment(id).result)
        assertEquals(emptyList<Any>(), userApi.getCountryComments(userId, "IT").result)
    }

    @Test
    fun savedSessionsAreSeenAfterARestart() = runBlocking {
        factory.storeFor(AccountProviderOption.ANONYMOUS).setToken(userApi.loginAnonymous(null).result!!.token)
        // A store made later for the same provider reads the saved token back, as happens after a
        // restart.
        assertEquals(AuthState.Authenticated, factory.storeFor(AccountProviderOption.ANONYMOUS).getState())
        jwtLogin("fb-4")
        assertEquals(AuthState.Authenticated, factory.storeFor(AccountProviderOption.FACEBOOK).getState())
        server.accessTokenLifetimeMillis = 1
        jwtLogin("fb-5")
        Thread.sleep(20)
        server.accessTokenLifetimeMillis = 3_600_000
        val restarted = factory.storeFor(AccountProviderOption.GOOGLE)
        // The GOOGLE store sees the expired session saved by the fb-5 login and reports Loading
        // until awaitToken has a fresh token; a store made after that reports Authenticated.
        assertEquals(AuthState.Loading, restarted.getState())
        assertNotNull(restarted.awaitToken())
        assertEquals(AuthState.Authenticated, factory.storeFor(AccountProviderOption.GOOGLE).getState())
        restarted.clearToken()
        // After clearToken, a new store for another provider, APPLE, finds no session.
        assertEquals(AuthState.Unauthenticated, factory.storeFor(AccountProviderOption.APPLE).getState())
    }
}
