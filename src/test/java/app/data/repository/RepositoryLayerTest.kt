/*
 * Exercises the repository and DAO classes against an in-memory database built from the real
 * schema, with foreign keys switched on. Each test signs in first, storing an account and a user
 * whose local id the later writes take. Countries are then written, and their generated ids are
 * read back through observeCountries. The other repositories are checked by writing server
 * response models and reading back the flows or lookups that screens use.
 */
package app.data.repository

import android.app.Application
import app.cache.queries.AppDatabase
import com.lorlatec.geo.domain.model.CountryDescription
import com.lorlatec.x.db.dao.NotificationDaoImpl
import com.lorlatec.x.db.model.AccountProvider
import com.lorlatec.x.db.model.AccountProviderOption
import com.lorlatec.x.db.model.CountryStatistic
import com.lorlatec.x.db.model.Notification
import com.lorlatec.x.networking.model.*
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The repositories over the real schema, as the app wires them to AppDatabase's query groups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryLayerTest {
    private val driver = AndroidSqliteDriver(AppDatabase.Schema.INSTANCE, RuntimeEnvironment.getApplication(), null)
        .apply { execute(null, "PRAGMA foreign_keys=ON", 0, null) }
    private val db = AppDatabase(driver)
    private val accounts = AccountRepositoryImpl(db.accountQueries, db.emailNotificationQueries)
    private val users = UserDaoImpl(db.userQueries)
    private val countries = CountryRepositoryImpl(db.countryQueries)
    private val visits = VisitDaoImpl(db.visitQueries, db.regionQueries)

    /**
     * Stores the provider and the user response for serverId, then returns the local id that
     * currentUserId reports; the tests pass that id to the country and statistic calls.
     */
    private fun signIn(serverId: Long = 7): Long {
        accounts.updateAccountProvider(serverId, "Ann", AccountProviderOption.FACEBOOK)
        users.insertUser(UserResponse(serverId, null, null, "Ann", 3, "pic", 2, null, 1, 2, null, null))
        return users.currentUserId
    }

    /**
     * A minimal country response in which only the code and a label built from it vary, so rows
     * differ by code alone.
     */
    private fun country(code: String) = CountryResponse(0, code, "$code label", 0, null, null, null, null, null, null, null, 1)

    /**
     * Local ids are made on insert, so the id is found in the first emission of observeCountries;
     * single fails if the code is missing or appears twice.
     */
    private fun countryId(userId: Long, code: String) = runBlocking { countries.observeCountries(userId).first().single { it.code == code }.id }

    @Test
    fun signInStoresProviderAndUser() {
        val userId = signIn()
        assertEquals(AccountProvider(AccountProviderOption.FACEBOOK, isRemote = true, isSocial = true), accounts.accountProvider)
        // The local id maps back to the server id 7 that signIn used.
        assertEquals(7L, users.resolveUserId(userId))
        assertEquals("Ann", users.currentUser?.name)
    }

    @Test
    fun replacedCountriesAreObservedAfterEachWrite() = runBlocking {
        val userId = signIn()
        countries.replaceCountries(userId, listOf(country("FR"), country("DE")))
        val seen = Channel<List<String>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.Default, so it keeps running while the runBlocking
        // thread waits in receive; the unlimited channel keeps every emission.
        val job = launch(Dispatchers.Default) { countries.observeCountries(userId).collect { seen.send(it.map { c -> c.code }) } }
        assertEquals(listOf("FR", "DE"), withTimeout(5000) { seen.receive() })
        countries.replaceCountries(userId, listOf(country("FR")))
        // The flow emits again after the write, and the second replace drops DE instead of adding
        // to it.
        assertEquals(listOf("FR"), withTimeout(5000) { seen.receive() })
        job.cancel()
    }

    @Test
    fun visitsAreSavedWithTheirRegions() = runBlocking {
        val countryId = countryId(signIn().also { countries.replaceCountries(it, listOf(country("FR"))) }, "FR")
        val regions = listOf(RegionResponse(1, 100, "A1", "Alsace"), RegionResponse(2, 100, "B2", "Brittany"))
        visits.replaceVisits(countryId, listOf(VisitResponse(100, null, "2020/01/01", null, "Trip", null, "NATIVE", regions)))
        // The two region names of the visit are read back joined into one comma-separated string.
        assertEquals("Alsace, Brittany", visits.flowByCountryId(countryId).first().single().regions)
        assertEquals(listOf("A1", "B2"), visits.getRegions(100).first().map { it.code })
        // The NATIVE visit type shows up as isNative on the country.
        assertEquals(true, countries.getCountryInfo(countryId).isNative)
        assertNull(visits.getVisit(999)) // no visit has that server id
    }

    @Test
    fun commentsFriendsAndNotificationsReadBackAsWritten() = runBlocking {
        val countryId = countryId(signIn().also { countries.replaceCountries(it, listOf(country("FR"))) }, "FR")
        val comments = CommentRepositoryImpl(db.commentQueries)
        comments.replaceComments(countryId, listOf(7L, 9L).map { CountryCommentResponse(it, "hi $it", null, it, null, "n$it", null, null, null, null, false, 0) })
        comments.setCommentLiked(9, true)
        // isCurrentUserOwner is true only for comment 7, whose author id matches the signed-in
        // server id 7.
        assertEquals(listOf("hi 7" to true, "hi 9" to false), comments.observeComments(countryId).first().map { it.body to it.isCurrentUserOwner })
        // setCommentLiked(9, true) marks comment 9 liked and raises its count from 0 to 1; comment
        // 7 stays unliked at 0.
        assertEquals(listOf(false to 0L, true to 1L), comments.observeComments(countryId).first().map { it.isLiked to it.likesCount })

        val friends = FriendRepositoryImpl(db.friendQueries)
        friends.insertFriends(listOf(FriendResponse(1, null, null, "Al", 3, null, 1), FriendResponse(2, null, null, "Bo", 9, null, 5)))
        // Bo, inserted second, is read first, so the friends flow orders rows by something other
        // than insertion order.
        assertEquals(listOf(2L, 1L), friends.friends.first().map { it.serverId })

        val notifications = NotificationDaoImpl(db.notificationQueries)
        val response = NotificationResponse(4, "u", null, "m", false, "A", null, OwnerResponse(9, null, null, "Bo", null), NotificationResourceResponse("France", "FR", 1), null)
        notifications.insertNotifications(listOf(response))
        // A stored notification reads back equal to the Notification built straight from its
        // response, so storing and reading keep every field that constructor fills.
        assertEquals(listOf(Notification(response)), notifications.getNotifications().first())
    }

    @Test
    fun statisticsTopListsAndMapStylesReadBackAsWritten() = runBlocking {
        val userId = signIn()
        // Three described countries, two in Europe and one in Asia; only FR is then stored as the
        // user's country.
        CountryDescriptionRepositoryImpl(db.countryDescriptionQueries).insertDescriptions(listOf("FR" to "Europe", "DE" to "Europe", "JP" to "Asia")
            .map { (code, continent) -> CountryDescription(0, code, code, null, null, null, null, null, continent) })
        countries.replaceCountries(userId, listOf(country("FR")))
        val statistics = StatisticDaoImpl(db.statisticQueries)
        // Per continent, the number of described countries and how many of them the user has:
        // Europe has FR and DE, so 2 and 1, and Asia has JP, so 1 and 0.
        assertEquals(listOf(CountryStatistic("Europe", 2, 1), CountryStatistic("Asia", 1, 0)), statistics.getCountryStatistics(userId).first())
        statistics.saveUserStatistics(userId, UserStatisticsResponse(10, 3, 4, 5, null))
        // countriesCount comes from the second argument of the response, 3.
        assertEquals(3L, statistics.getStatistic(userId).first()?.countriesCount)

        val travelers = TopTravelerDaoImpl(db.topTravelerQueries)
        travelers.replaceTopTravelers(listOf(TopTravelerResponse(5, null, null, "Bo", 40, null, 12, 1, null)))
        // The arguments 12 (seventh) and 40 (fifth) come back as countriesCount and visitsCount.
        assertEquals(12L to 40L, travelers.topTravelers.first().single().let { it.countriesCount to it.visitsCount })
        val topCountries = TopCountryDaoImpl(db.topCountryQueries)
        topCountries.replaceTopCountries(listOf(TopCountryResponse("99", "France", "FR")))
        // The text 99, the first response argument, is read back as visitsCount.
        assertEquals("FR" to "99", topCountries.topCountries.first().single().let { it.countryCode to it.visitsCount })

        users.deleteUser(5) // stores the chosen theme id
        val styles = MapStyleRepositoryImpl(db.mapStyleQueries).mapStyles.first()
        // MapStyleTable holds four styles with server ids 1, 3, 5 and 7 without this test
        // inserting any, and only id 5 is selected after the call above.
        assertEquals(listOf(1L, 3L, 5L, 7L), styles.map { it.serverId })
        assertEquals(listOf(5L), styles.filter { it.isSelected }.map { it.serverId })
    }
}
