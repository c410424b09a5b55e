/*
 * Tests the list of countries, the tabs of a country's details (visits, comments, friends,
 * travelers) and the overlap screen, driving them through the app and checking the server through
 * api calls. `Account` creates a user on the server through its HTTP API and posts visits and
 * comments with that user's bearer token. `main` then signs the app in as that account, or skips,
 * and closes the quick-add list, and `details` opens a country from the list. `friends` builds the
 * usual pair of friends with their countries, and `theirCountries` opens a friend's list from the
 * Friends tab. Data posted after the app has loaded a list shows up only after a pull to refresh.
 */
package com.obvitro.mymap.ui.country

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.login.LoginManager
import com.google.android.material.tabs.TabLayout
import com.obvitro.mymap.AppTest
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.add.EditTripActivity
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.main.MainActivity
import com.obvitro.mymap.ui.main.MapWebViewFragment
import com.obvitro.mymap.ui.main.OverlapFragment
import com.obvitro.mymap.ui.merge.MergeAccountActivity
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Issue 9's jobs, driven from the main screen against the stand-in backend as a user would. */
@RunWith(RobolectricTestRunner::class)
class CountriesTest : AppTest() {

    /** An account made through the server's HTTP API, as another device would; the same Facebook token is the same user. */
    private inner class Account(val fbToken: String) {
        /**
         * Logs in with the token; the JSON reply holds the user and the access token read below.
         */
        private val login = api("GET", "login/facebook/token/jwt?shortLive=false", "Facebook $fbToken").jsonObject
        /**
         * The server's id for this user, used in paths and in the expected name.
         */
        val id = login["user"]!!.jsonObject["id"]!!.jsonPrimitive.long
        val auth = "Bearer " + login["accessToken"]!!.jsonPrimitive.content
        /**
         * Computed from the id each time it is read, for example "Traveler 3" for id 3; the tests
         * compare it with what the screens show.
         */
        val name get() = "Traveler $id"
        /**
         * Posts a visit and returns the new visit's id. A null title yields the JSON literal null,
         * and regions are quoted and joined with ", ". For example, visit("FR", "PLANNED",
         * "Paris", "FR-75") sends visitTitle "Paris" and regions ["FR-75"].
         */
        fun visit(code: String, type: String = "ACTIVE", title: String? = null, vararg regions: String) = api(
            "POST", "anonymous/visit", auth,
            """{"countryCode":"$code","visitType":"$type","visitTitle":${title?.let { "\"$it\"" }},"regions":[${regions.joinToString { "\"$it\"" }}]}"""
        ).jsonObject["id"]!!.jsonPrimitive.long
        /**
         * Posts, as this user, a comment on `owner`'s page for the country.
         */
        fun comment(owner: Account, code: String, text: String) = api("POST", "auth/user/${owner.id}/country/$code/comment", auth, """{"text":"$text"}""")
        /**
         * This user's comments on the country, as JSON objects.
         */
        fun comments(code: String) = api("GET", "comments/user/$id/country/$code", auth).jsonArray.map { it.jsonObject }
        /**
         * Asked without withRegion, unlike the trip tests.
         */
        fun visits(code: String) = api("GET", "user/$id/country/$code/visits").jsonArray.map { it.jsonObject }
    }

    private fun Fragment.texts() = texts(requireView())

    private fun Activity.toolbar() = findViewById<Toolbar>(R.id.toolbar)

    /**
     * Only a dialog that is currently showing counts; a dismissed one yields null, so the wait
     * goes on.
     */
    private fun dialog() = waitFor("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /**
     * Signs in as `account`, or skips under `skipName` when it is null.
     */
    private fun main(account: Account?, skipName: String = "Anon"): MainActivity {
        val login = launch(LoginActivity::class.java)
        waitFor("the sign-in buttons") { login.findViewById<View>(R.id.button_map_holder).isShown }
        if (account == null) {
            login.findViewById<View>(R.id.button_login_skip).performClick()
            val skip = dialog() as AlertDialog
            skip.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText(skipName)
            skip.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        } else {
            LoginManager.setTestAccount(account.fbToken)
            login.findViewById<View>(R.id.button_login_facebook).performClick()
            val request = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).nextStartedActivity
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        }
        val main = follow(login, MainActivity::class.java)
        main.onBackPressed() // the first launch's quick-add list
        waitFor("the quick-add list to close") { main.supportFragmentManager.backStackEntryCount == 0 }
        return main
    }

    /**
     * The country row is looked up in the whole window, not only in the list.
     */
    private fun details(main: MainActivity, country: String): CountryDetailsActivity {
        row(main.window.decorView, country).performClick()
        return follow(main, CountryDetailsActivity::class.java)
    }

    /** Me and a Facebook friend, with countries made on the server: mine France and Germany, the friend's France (native) and Italy. */
    private fun friends(): Pair<Account, Account> {
        val me = Account("fb-me")
        val friend = Account("fb-friend")
        // The friendship is made on the server before any screen loads it.
        server.makeFriends(me.id, friend.id)
        me.visit("FR"); me.visit("DE"); friend.visit("FR", "NATIVE"); friend.visit("IT")
        return me to friend
    }

    /** Taps [who] in the country's Friends tab; their countries open over the tabs. */
    private fun theirCountries(details: CountryDetailsActivity, who: Account): CountriesFragment {
        // Tab index 2 is Friends, as the tab order checked in another test shows.
        details.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // The Friends and Travelers tabs use the same fragment class, so the "friends" argument
        // picks the Friends instance.
        val friends = details.page(CountryTravelersFragment::class.java) { it.requireArguments().getBoolean("friends") }
        // The friend's picture, not the whole row, opens their countries.
        row(friends.requireView(), who.name).findViewById<View>(R.id.visit_travelers_image).performClick()
        return details.page(CountriesFragment::class.java)
    }

    /** Drags the row from its right edge to the left, as a finger swipes it off. */
    private fun RecyclerView.swipeLeft(row: View) {
        // Swipes through the vertical middle of the row.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time `start`; step k is stamped k×10 ms later, with meta
        // state 0.
        fun touch(action: Int, x: Float, k: Int) = dispatchTouchEvent(MotionEvent.obtain(start, start + k * 10, action, x, y, 0))
        // Starts 10 px inside the right edge.
        touch(MotionEvent.ACTION_DOWN, width - 10f, 0)
        for (k in 1..10) {
            // Each move goes one twelfth of the width further left; with width 1200 the tenth move
            // is at 1190 − 1000 = 190.
            touch(MotionEvent.ACTION_MOVE, width - 10f - k * width / 12f, k)
            // The main looper is moved on 10 ms between moves, matching the event times, so the
            // swipe sees a real speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // The finger lifts at x = 10, at step 11.
        touch(MotionEvent.ACTION_UP, 10f, 11)
    }

    private fun SimpleDraweeView.image() = controller.toString() // names the image request's uri

    /**
     * Types the text and taps send, as the user would.
     */
    private fun VisitCommentsFragment.send(text: String) {
        requireView().findViewById<EditText>(R.id.visit_comment_edit_text).setText(text)
        requireView().findViewById<View>(R.id.visit_comment_sent_text).performClick()
    }

    /** What the list's SwipeRefreshLayout calls when the user pulls it down. */
    private fun CountriesFragment.pullToRefresh() = (this as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun myCountriesShowTheirVisitCountsAndRefresh() {
        val me = Account("fb-me")
        // France gets two visits, one of them PLANNED, and Germany gets one.
        me.visit("FR"); me.visit("FR", "PLANNED"); me.visit("DE")
        val main = main(me)
        val list = main.page(CountriesFragment::class.java)
        // The whole text list must match in this order, so France lists both of its visits.
        waitFor("my countries") { list.texts() == listOf("France", "Visited 2 times", "Germany", "Visited 1 times") }
        assertEquals(me.name, main.toolbar().title)
        // The user's own list offers no overlap action.
        assertNull(main.toolbar().menu.findItem(R.id.action_show_overlap))
        me.visit("IT")
        // Italy was posted after the list loaded, so it shows only after the pull.
        list.pullToRefresh()
        waitFor("the new country") { list.texts().takeLast(2) == listOf("Italy", "Visited 1 times") }
    }

    @Test
    fun countryDetailsAddVisitOnMyCountryAndShowMapOnAnothers() {
        val (me, friend) = friends()
        val details = details(main(me), "France")
        assertEquals(me.name, details.toolbar().title)
        // The tab titles in order; tab index 2 is the one `theirCountries` selects.
        assertEquals(listOf("Visits", "Comments", "Friends", "Travelers"), texts(details.findViewById(R.id.tabs)))
        // Adding on one's own country posts an empty visit to the server.
        details.tapAction(R.id.action_add_visit)
        // Show-map is hidden on one's own country.
        assertFalse(details.toolbar().menu.findItem(R.id.action_show_map).isVisible)
        waitFor("the empty visit on the server") { me.visits("FR").size == 2 }
        val visits = details.page(CountryVisitsFragment::class.java)
        // Today's date in the format the visits list uses, with Locale.US.
        val today = java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US).format(java.util.Date())
        waitFor("the empty visit listed under today's date") { visits.texts().size == 3 && visits.texts().contains(today) }
        val theirs = theirCountries(details, friend)
        row(theirs.requireView(), "Italy").performClick()
        val their = follow(details, CountryDetailsActivity::class.java)
        // Another user's country shows its owner's name.
        waitFor("the owner's name") { their.toolbar().title == friend.name }
        their.tapAction(R.id.action_show_map)
        // Add-visit is hidden on another user's country.
        assertFalse(their.toolbar().menu.findItem(R.id.action_add_visit).isVisible)
        val map = their.page(MapWebViewFragment::class.java)
        // The map gets the same userIdKey as the friend's list, so it shows that user's countries.
        assertEquals(theirs.requireArguments().getLong("userIdKey"), map.requireArguments().getLong("userIdKey"))
    }

    @Test
    fun visitsTabFavouriteInfoAndEditOrSwipeDeleteOfMyVisits() {
        val me = Account("fb-me")
        me.visit("FR")
        // Keeps the id of the visit, which is checked later as the edit intent's extra.
        val paris = me.visit("FR", "PLANNED", "Paris", "FR-75")
        val details = details(main(me), "France")
        val visits = details.page(CountryVisitsFragment::class.java)
        // The header and the visits give exactly four texts, including the title and the region
        // code.
        waitFor("the visits") { visits.texts().containsAll(listOf("France", "Paris", "FR-75")) && visits.texts().size == 4 }
        val view = visits.requireView()
        // The flag carries the country code as its content description.
        assertEquals("FR", view.findViewById<View>(R.id.visit_country_flag).contentDescription)
        val favourite = { view.findViewById<SimpleDraweeView>(R.id.visit_country_header_favourite) }
        assertTrue(favourite().image().contains("res:/2131230894")) // icon_favourite_empty
        favourite().performClick()
        // The favourite must be stored on the server before the icon changes.
        waitFor("the favourite on the server") { api("GET", "favorite/country/FR/user/${me.id}/isFavorite").jsonPrimitive.content == "true" }
        waitFor("the red heart") { favourite().image().contains("res:/2131230893") } // icon_favourite_red
        view.findViewById<View>(R.id.visit_country_header_info).performClick()
        val info = dialog()
        // The info dialog lists the country, its counts by type, the native and living answers and
        // a close button, in this order.
        assertEquals(listOf("France", "Visited 2 times", "Planned 1 times", "Native: No", "Living: No", "Close"), texts(info.window!!.decorView))
        info.dismiss()
        val list = view.findViewById<RecyclerView>(R.id.list_view)
        row(list, "Paris").performClick()
        // Tapping a visit starts EditTripActivity with its server id; the default 0 would not
        // match.
        val edit = shadowOf(details).nextStartedActivity
        assertEquals(EditTripActivity::class.java.name, edit.component?.className)
        assertEquals(paris, edit.getLongExtra("VisitServerIdKey", 0))
        list.swipeLeft(row(list, "Paris"))
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the visit gone") { !visits.texts().contains("Paris") }
        // One France visit is left on the server.
        assertEquals(1, me.visits("FR").size)
        // the screen turns with the info up: the dialog comes back with the same country
        view.findViewById<View>(R.id.visit_country_header_info).performClick()
        val shown = dialog()
        val before = texts(shown.window!!.decorView)
        recreate(details)
        // A new dialog that is showing, and not the instance shown before the turn.
        val again = waitFor("the dialog again") { ShadowDialog.getLatestDialog()?.takeIf { it !== shown && it.isShowing } }
        assertEquals(before, texts(again.window!!.decorView))
    }

    @Test
    fun commentsTabReadPostLikeAndDelete() {
        val (me, friend) = friends()
        // The friend comments on the user's France page before the app loads it.
        friend.comment(me, "FR", "Hello from a friend")
        val details = details(main(me), "France")
        val comments = details.page(VisitCommentsFragment::class.java)
        waitFor("the friend's comment") { comments.texts().containsAll(listOf(friend.name, "Hello from a friend")) }
        comments.send("Nice to see")
        waitFor("my comment listed") { comments.texts().contains("Nice to see") }
        val mine = me.comments("FR").single { it["text"]!!.jsonPrimitive.content == "Nice to see" }
        // A new comment is not an answer, so answerToId is JSON null.
        assertEquals(JsonNull, mine["answerToId"])
        // A signed-in user's comment starts no activity, unlike the anonymous case.
        assertNull(shadowOf(details).nextStartedActivity)
        val list = comments.requireView().findViewById<RecyclerView>(R.id.list_view)
        row(list, "Hello from a friend").findViewById<View>(R.id.visit_comment_favourite).performClick()
        // The like must show on the server as liked "true" on some comment.
        waitFor("the like on the server") { me.comments("FR").any { it["liked"]!!.jsonPrimitive.content == "true" } }
        waitFor("the red heart") {
            // The heart is checked against the drawable's resource id in the image uri.
            row(list, "Hello from a friend").findViewById<SimpleDraweeView>(R.id.visit_comment_favourite).image().contains("res:/${R.drawable.icon_favourite_red}")
        }
        // A long click on the user's own comment opens a menu dialog.
        assertTrue(row(list, "Nice to see").performLongClick())
        // The platform AlertDialog, not the AppCompat one.
        val menu = dialog() as android.app.AlertDialog
        // The first item deletes the comment.
        menu.listView.performItemClick(menu.listView.getChildAt(0), 0, 0)
        waitFor("my comment deleted") { !comments.texts().contains("Nice to see") }
        assertEquals(listOf("Hello from a friend"), me.comments("FR").map { it["text"]!!.jsonPrimitive.content })
    }

    @Test
    fun emptyCommentIsRefusedAndAnAnonymousCommentOffersTheMerge() {
        val main = main(null)
        // The anonymous token that the app stored at skip time, used to post a visit as that user.
        val token = main.getSharedPreferences("SMM_X_SHARED_PREFS", 0).getString("AnonymousUserToken", null)
        api("POST", "anonymous/visit", "Anonymous $token", """{"countryCode":"FR","visitType":"ACTIVE"}""")
        // The visit was posted after the list loaded, so a pull brings France in.
        main.page(CountriesFragment::class.java).pullToRefresh()
        val details = details(main, "France")
        val comments = details.page(VisitCommentsFragment::class.java)
        comments.send("   ")
        // A blank comment shows the error string and starts nothing.
        waitFor("the empty comment message") { texts(details.window.decorView).contains(details.getString(R.string.empty_comment_error)) }
        assertNull(shadowOf(details).nextStartedActivity)
        comments.send("Hello")
        // A comment from an anonymous user opens the merge screen instead of being posted.
        val merge = waitFor("the merge screen") { shadowOf(details).nextStartedActivity }
        assertEquals(MergeAccountActivity::class.java.name, merge.component?.className)
    }

    @Test
    fun friendsAndTravelersTabsListWhoHasBeenThereAndOpenTheirCountries() {
        val (me, friend) = friends()
        val other = Account("fb-other")
        server.makeFriends(me.id, other.id)
        // `other` is a friend with an ordinary visit, while `stranger` is not a friend at all.
        other.visit("FR")
        val stranger = Account("fb-stranger")
        stranger.visit("FR")
        val details = details(main(me), "France")
        val friends = details.page(CountryTravelersFragment::class.java) { it.requireArguments().getBoolean("friends") }
        // Only friends appear, with the native visitor listed before the others.
        waitFor("the friends, natives first") { friends.texts() == listOf(friend.name, other.name) }
        val travelers = details.page(CountryTravelersFragment::class.java) { !it.requireArguments().getBoolean("friends") }
        // Travelers include everyone who has visited, the user too, in any order.
        waitFor("the travelers") { travelers.texts().toSet() == setOf(me.name, friend.name, other.name, stranger.name) }
        val theirs = theirCountries(details, friend)
        // The friend's list shows exactly France and Italy, with one visit each.
        waitFor("the friend's countries") { theirs.texts() == listOf("France", "Visited 1 times", "Italy", "Visited 1 times") }
        friend.visit("JP")
        // A pull on the friend's list also refreshes, bringing in Japan.
        theirs.pullToRefresh()
        waitFor("their new country after a pull") { theirs.texts().takeLast(2) == listOf("Japan", "Visited 1 times") }
        assertEquals(friend.name, details.toolbar().title)
        // While a friend's countries are open, the toolbar shows their name and the tabs are
        // hidden.
        assertFalse(details.findViewById<View>(R.id.tabs).isShown)
    }

    @Test
    fun overlapShowsCountriesInCommonOnlyTheirsAndOnlyMine() {
        val (me, friend) = friends()
        val details = details(main(me), "France")
        val theirs = theirCountries(details, friend)
        waitFor("their countries") { theirs.texts().contains("Italy") }
        details.tapAction(R.id.action_show_overlap)
        val overlap = details.page(OverlapFragment::class.java)
        waitFor("the overlap") {
            // France is in both lists, Italy is only the friend's and Germany only the user's,
            // each under its heading.
            overlap.texts() == listOf("Both visited", "France", "Not visited by you", "Italy", "Not visited by them", "Germany")
        }
    }
}
