/*
 * Drives the statistics, top lists, friends, feed, push and account-merge screens against the test
 * backend, much as a user would. Each test first builds server data through api calls, with
 * accounts from facebookUser and visits from visit. It then signs in through LoginActivity and
 * opens a drawer screen. Screens are read through rows, which lays the list out at a fixed size
 * and walks its visible texts depth-first. Provider sign-ins use Facebook and Google test
 * accounts, finished by finishProviderLogin. They are cleared after each test.
 */
package com.obvitro.mymap.ui.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.UserDao
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.obvitro.mymap.AppTest
import com.obvitro.mymap.R
import com.obvitro.mymap.application.LorlaTecApplication
import com.obvitro.mymap.fcm.FCMService
import com.obvitro.mymap.ui.country.CountriesFragment
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.merge.MergeAccountActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Statistics, top lists, friends, the feed, push and the account merge, driven as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class SocialScreensTest : AppTest() {

    /**
     * Runs after each test so a test account set by one test cannot sign in a later one.
     */
    @After
    fun forgetTestAccounts() {
        LoginManager.setTestAccount(null)
        GoogleSignIn.setTestAccount(null)
    }

    @Test
    fun statisticsShowPlacesCountsContinentsAndPicture() {
        val (me, myAuth) = facebookUser("fb-me")
        val (friend, friendAuth) = facebookUser("fb-friend")
        // The friend is the only other traveler with visits, so both the global rank and the
        // friends rank below come out as 2.
        server.makeFriends(me, friend)
        // Visits FR, FR and DE give 2 countries but 3 visits. The friend's FR, IT and JP give 3
        // countries, which ranks the signed-in user second.
        listOf("FR", "FR", "DE").forEach { visit(myAuth, it) }
        listOf("FR", "IT", "JP").forEach { visit(friendAuth, it) }
        val screen = open(signIn("fb-me"), R.id.nav_statistics)
        // the continents, most visited first, from the countries that the screen loads into the local data
        waitFor<Boolean>("statistics") { textOf(screen, R.id.statistics_countries_count) == "Countries: 2" && rows(screen).take(2) == listOf("Europe", "2 / 53") }
        assertEquals("Place among travelers: 2", textOf(screen, R.id.statistics_top_place))
        assertEquals("Place among friends: 2", textOf(screen, R.id.statistics_top_friends))
        assertEquals("Visits: 3", textOf(screen, R.id.statistics_visits_count))
        assertEquals(listOf("Africa", "0 / 58"), rows(screen).subList(2, 4))
        assertTrue(screen.requireView().findViewById<View>(R.id.statistics_user_image).isShown)
    }

    /**
     * The best traveler visits three countries and a second user visits FR, so France has 2
     * travelers in the country list.
     */
    @Test
    fun topTravelersAndCountriesFromTheServerAndATravelerOpensTheirCountries() {
        val (best, bestAuth) = facebookUser("fb-best")
        listOf("FR", "IT", "JP").forEach { visit(bestAuth, it) }
        visit(facebookUser("fb-other").second, "FR")
        val main = signIn(null)
        val screen = open(main, R.id.nav_top_travelers)
        waitFor<Boolean>("top travelers") { "Traveler $best" in rows(screen) }
        // Texts 3 to 6 are the best traveler's row: rank 1, the name, then two counts that are
        // both 3.
        assertEquals(listOf("1", "Traveler $best", "3", "3"), rows(screen).subList(3, 7))
        clickRow(screen, 1)
        waitFor<Boolean>("their countries") { shown(main) is CountriesFragment }
        assertEquals(best, serverIdOf(shown(main)))
        main.onBackPressed()
        // Idling the main looper lets the back-stack pop finish before the top screen is read
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        val top = shown(main)
        // The right segment switches the same screen from travelers to countries.
        top.requireView().findViewById<View>(R.id.top_segment_right).performClick()
        waitFor<Boolean>("top countries") { "France" in rows(top) }
        assertEquals(listOf("France", "2"), rows(top).let { it.subList(it.indexOf("France"), it.indexOf("France") + 2) })
    }

    @Test
    fun facebookFriendsWithTheirCountsOpenTheirCountries() {
        val (me, _) = facebookUser("fb-me")
        val (friend, friendAuth) = facebookUser("fb-friend")
        server.makeFriends(me, friend)
        listOf("FR", "FR", "DE").forEach { visit(friendAuth, it) }
        val main = signIn("fb-me")
        val screen = open(main, R.id.nav_friends)
        waitFor<Boolean>("friends") { "Traveler $friend" in rows(screen) }
        // The list holds exactly one row: the friend, with 2 countries from FR and DE over 3
        // visits.
        assertEquals(listOf("Traveler $friend", "Countries: 2", "Visits: 3"), rows(screen))
        clickRow(screen, 0)
        waitFor<Boolean>("their countries") { shown(main) is CountriesFragment }
        assertEquals(friend, serverIdOf(shown(main)))
    }

    @Test
    fun friendsOfAnAccountOtherThanFacebookAskForAFacebookLogin() {
        // An anonymous sign-in has no Facebook link, so the friends screen shows its empty state.
        val screen = open(signIn(null), R.id.nav_friends)
        waitFor<Boolean>("empty state") { screen.requireView().findViewById<View>(R.id.list_view_is_empty).isShown }
        assertEquals(screen.getString(R.string.require_facebook_login), textOf(screen, R.id.list_view_is_empty_message))
    }

    @Test
    fun feedShowsOtherUsersActionsMarksThemReadAndOpensTheirCountries() {
        // The other user visits FR, comments on the signed-in user's FR trip, and then likes the
        // reply. These events make up the feed rows below.
        val (me, myAuth) = facebookUser("fb-me")
        val (other, otherAuth) = facebookUser("fb-other")
        server.makeFriends(me, other)
        visit(otherAuth, "FR")
        api("POST", "auth/user/$me/country/FR/comment", otherAuth, """{"text":"Nice trip"}""")
        val mine = api("POST", "auth/user/$me/country/FR/comment", myAuth, """{"text":"Thanks"}""").jsonObject["id"]
        api("POST", "auth/like/comment/toggle", otherAuth, """{"id":$mine}""")
        val main = signIn("fb-me")
        val screen = open(main, R.id.nav_feed)
        waitFor<Boolean>("feed") { rows(screen).size >= 6 }
        // The texts run row by row, two texts per row for the like and the comment. Each row's
        // texts end with the trailing spaces the app puts there, since rows drops only empty
        // texts.
        assertEquals(listOf("Traveler $other liked your comment ", "Thanks", "Commented on your trip ", "Nice trip", "Visited ", "A new user joined"), rows(screen))
        val icons = listView(screen).let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.notification_icon).drawable } }
        // One icon per row, in the order like, comment, visit, new user, which also shows the feed
        // has four rows.
        assertEquals(listOf(R.drawable.ic_like_compressed, R.drawable.ic_message_plane, R.drawable.ic_flag_black_24dp, R.drawable.ic_group_white_24dp), icons.map { shadowOf(it).createdFromResId })
        // Opening the feed marks every notification as read on the server.
        waitFor("all read on the server") { api("GET", "anonymous/notifications", myAuth).jsonArray.all { it.jsonObject["read"]!!.jsonPrimitive.content == "true" } }
        // Row 1 is the other user's comment, which opens that user's countries.
        clickRow(screen, 1)
        waitFor<Boolean>("their countries") { shown(main) is CountriesFragment }
        assertEquals(other, serverIdOf(shown(main)))
    }

    @Test
    fun pushWithABodyPostsANotificationThatOpensTheApp() {
        val service = Robolectric.setupService(FCMService::class.java)
        // A message with a notification body is handled before onNewToken; the check below needs
        // exactly one notification posted.
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Bob visited France")))
        service.onNewToken("push-token")
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Bob visited France", shadowOf(posted).contentText)
        assertEquals(LoginActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun mergeMovesTheAnonymousTripsIntoTheFacebookAccountAndRestarts() {
        val main = signIn(null)
        // The visit is stored under the anonymous account, before the merge moves it.
        visit(anonymousToken(main), "PE")
        val merge = openMerge(main)
        LoginManager.setTestAccount("fb-merge")
        merge.click(R.id.button_login_facebook)
        finishProviderLogin(merge)
        // After the merge the app starts LoginActivity again.
        waitFor("the restart") { shadowOf(merge).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
        // The same Facebook token signs in as the same server user, so this returns the merged
        // account's id.
        val (id, _) = facebookUser("fb-merge")
        val countries = api("GET", "user/$id/visits/highest/priority").jsonArray.map { it.jsonObject["countryCode"]!!.jsonPrimitive.content }
        // The Facebook account ends up with exactly the anonymous account's one country.
        assertEquals(listOf("PE"), countries)
    }

    @Test
    fun mergeFailureSignsOutAndShowsTheMessage() {
        val main = signIn(null)
        val (_, elsewhere) = facebookUser("fb-elsewhere")
        // the anonymous account was merged from elsewhere first, so this merge is refused
        api("POST", "user/merge", elsewhere, """{"primaryAccountToken":"$elsewhere","secondaryAccountToken":"${anonymousToken(main)}"}""")
        val merge = openMerge(main)
        // The push token is read before the merge, so its change after the failure shows the
        // sign-out took place.
        val pushToken = FirebaseMessaging.getInstance().token.result
        GoogleSignIn.setTestAccount("google-merge")
        merge.click(R.id.button_login_google)
        finishProviderLogin(merge)
        val snackbar = com.google.android.material.R.id.snackbar_text
        waitFor<Boolean>("failure") { merge.findViewById<TextView?>(snackbar) != null }
        assertEquals("Invalid secondary account token", merge.findViewById<TextView>(snackbar).text.toString())
        // After the failure the screen shows the map button holder.
        assertTrue(merge.findViewById<View>(R.id.button_map_holder).isShown)
        assertNotEquals(pushToken, FirebaseMessaging.getInstance().token.result)
    }

    /** Signs in through the login screen (null = skip, anonymous) and returns the main screen it opens. */
    private fun signIn(facebookToken: String?): MainActivity {
        val login = launch(LoginActivity::class.java)
        // The login buttons appear only after the login screen is ready, so a click before this
        // wait could be missed.
        waitFor<Boolean>("login buttons") { login.findViewById<View>(R.id.button_login_skip).isShown }
        if (facebookToken == null) {
            login.click(R.id.button_login_skip)
            // The skip dialog is confirmed without entering a name.
            waitFor("the skip dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        } else {
            LoginManager.setTestAccount(facebookToken)
            login.click(R.id.button_login_facebook)
            finishProviderLogin(login)
        }
        return follow(login, MainActivity::class.java)
    }

    /** The provider's sign-in screen, which [activity] started, returns the stand-in's test account. */
    private fun finishProviderLogin(activity: Activity) {
        // The started intent is taken from the for-result queue, then from the plain started queue
        // as well. This way, later waits on nextStartedActivity see only activities started after
        // the login.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        // The request's own intent comes back as the result data with RESULT_OK, and Robolectric
        // delivers it to the activity's result handling.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
    }

    /**
     * The stored anonymous token becomes an Authorization value; with no stored token the value
     * ends in the text null.
     */
    private fun anonymousToken(activity: Activity) =
        "Anonymous " + activity.getSharedPreferences("SMM_X_SHARED_PREFS", Context.MODE_PRIVATE).getString("AnonymousUserToken", null)

    private fun open(main: MainActivity, drawerItem: Int): Fragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(drawerItem, 0)
        // Idling lets the drawer's fragment transaction commit, so the container holds the new
        // screen when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shown(main)
    }

    private fun openMerge(main: MainActivity): Activity {
        val navigation = main.findViewById<NavigationView>(R.id.nav_view)
        // The merge entry must be visible in the drawer before it is picked; the wait covers the
        // time until it shows.
        waitFor<Boolean>("merge entry") { navigation.menu.findItem(R.id.nav_merge_account).isVisible }
        navigation.menu.performIdentifierAction(R.id.nav_merge_account, 0)
        return follow(main, MergeAccountActivity::class.java)
    }

    /**
     * The !! makes the test fail at once when the container holds no fragment.
     */
    private fun shown(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.container)!!

    /** The server id of the user whose countries a CountriesFragment shows (its argument is the local id). */
    private fun serverIdOf(countries: Fragment): Long =
        (RuntimeEnvironment.getApplication() as LorlaTecApplication).getComponent().direct.instance<UserDao>()
            .getVisitCount(countries.requireArguments().getLong("userIdKey"))

    private fun textOf(screen: Fragment, id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()

    /** The list, laid out tall enough to hold every row. */
    private fun listView(screen: Fragment) = screen.requireView().findViewById<RecyclerView>(R.id.list_view).apply {
        // Without a size, a RecyclerView lays out no rows. A 1080 by 4000 pixel size lets every
        // row of these short lists be bound and read.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The texts of the list's rows, row by row, skipping hidden and blank ones. */
    private fun rows(screen: Fragment): List<String> {
        // The walk is depth-first in child order, so each row's texts come out together and rows
        // stay in list order.
        fun texts(v: View): List<String> = when {
            // A view that is not visible drops its whole subtree, children included.
            v.visibility != View.VISIBLE -> emptyList()
            // Only empty texts are dropped; whitespace, such as a trailing space, is kept.
            v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(listView(screen))
    }

    /**
     * The row's view holder exists only for a row that is laid out; for any other row the !! fails
     * the test.
     */
    private fun clickRow(screen: Fragment, position: Int) = listView(screen).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** Signs in to the server as the Facebook account [token]; the same token is the same user. */
    private fun facebookUser(token: String): Pair<Long, String> {
        val session = api("GET", "login/facebook/token/jwt", "Facebook $token").jsonObject
        // jsonPrimitive.content gives the id's raw text, without JSON quotes, ready for toLong.
        val id = session["user"]!!.jsonObject["id"]!!.jsonPrimitive.content.toLong()
        return id to "Bearer " + session["accessToken"]!!.jsonPrimitive.content
    }

    /**
     * Each call stores one active visit, so calling it twice with the same code adds a visit but
     * not a country.
     */
    private fun visit(auth: String, code: String) = api("POST", "anonymous/visit", auth, """{"countryCode":"$code","visitType":"ACTIVE"}""")
}
