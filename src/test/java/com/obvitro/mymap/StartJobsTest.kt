/*
 * Drives the login screen and the main screen through Robolectric the way a user would, checking
 * what each screen shows and which activity it starts. Each test launches LoginActivity and signs
 * in, either by skipping with a typed name or by a provider button whose result `answer` hands
 * back. It then follows to MainActivity and checks the toolbar, the drawer, tab navigation, the
 * rate-me prompt or the connection snackbar. `restart` relaunches LoginActivity to show that a
 * stored session goes straight to MainActivity. The provider's test account must be set before its
 * button is clicked, because the click starts the provider flow.
 */
package com.obvitro.mymap

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.core.shared.prefs.AppLaunchCounter
import app.navigation.DrawerItem
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.obvitro.mymap.ui.add.AddTripActivity
import core.mobile.app.system.network.NetworkMonitor
import com.obvitro.mymap.ui.add.QuickAddFragment
import com.obvitro.mymap.ui.country.CountriesFragment
import com.obvitro.mymap.ui.feedback.FeedbackActivity
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.main.MainActivity
import com.obvitro.mymap.ui.main.NotificationsFragment
import com.obvitro.mymap.ui.merge.MergeAccountActivity
import com.obvitro.mymap.ui.rate.RateMeActivity
import com.obvitro.mymap.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 7's jobs, driven from LoginActivity against the stand-in backend as a user would. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : AppTest() {

    /**
     * Returns the launched screen only once button_map_holder reports isShown, so later clicks
     * land on the sign-in buttons and not on a screen that is still loading.
     */
    private fun loginScreen(): LoginActivity = launch(LoginActivity::class.java)
        .also { a -> waitFor<Boolean>("the sign-in buttons") { a.findViewById<View>(R.id.button_map_holder).isShown } }

    /**
     * Skips sign-in with the given name and returns the MainActivity that the login screen moves
     * to.
     */
    private fun skip(name: String): MainActivity {
        val login = loginScreen()
        login.click(R.id.button_login_skip)
        // The cast to AlertDialog? keeps the condition null until a dialog exists, so waitFor gets
        // nothing to return before then.
        val dialog = waitFor("the skip dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
        // The `!!` fails the test at once if the dialog has no username field; a blank name such
        // as "  " is typed as given.
        dialog.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return follow(login, MainActivity::class.java)
    }

    /** Clicks a provider's button; its stand-in answers with the account set for the test. */
    private fun signIn(button: Int): LoginActivity {
        val login = loginScreen()
        login.click(button)
        // The RESULT_OK reply is delivered before returning, so callers get a screen that has
        // already handled the provider's answer.
        return login.also { answer(it, Activity.RESULT_OK) }
    }

    /**
     * Completes the provider step: it takes the pending start-for-result request and feeds
     * `result` back, with the request's own intent as the result data.
     */
    private fun answer(login: LoginActivity, result: Int) {
        val request = shadowOf(login).nextStartedActivityForResult
        // The same launch also sits in the shadow's started-activity queue; reading it here drains
        // it, so a later nextStartedActivity check sees only what happened afterwards.
        shadowOf(login).nextStartedActivity
        shadowOf(login).receiveResult(request.intent, result, request.intent)
    }

    /**
     * Reads the user-name text from the drawer's first header view, for example "Anonymous" after
     * a blank skip.
     */
    private fun MainActivity.headerName() =
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.drawer_user_name).text.toString()

    /**
     * The merge-account menu item, whose visibility depends on the kind of account that is signed
     * in.
     */
    private fun MainActivity.mergeItem() = findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_merge_account)

    /**
     * Returns null when the toolbar has no title, so comparing it with a name gives false instead
     * of throwing.
     */
    private fun MainActivity.title() = findViewById<Toolbar>(R.id.toolbar).title?.toString()

    /**
     * A new LoginActivity must move on to MainActivity by itself; each call launches a fresh pair.
     */
    private fun restart(): MainActivity = follow(launch(LoginActivity::class.java), MainActivity::class.java)

    @Test
    fun skipWithoutNameSignsInAnonymouslyAndLoadsCountries() {
        // A name made only of spaces counts as no name, so the header shows "Anonymous".
        val main = skip("  ")
        waitFor("the header name") { main.headerName() == "Anonymous" }
        waitFor("the countries preloaded") {
            // The app's database file is opened directly with flags 0; each `use` closes the
            // cursor and the database on every check.
            SQLiteDatabase.openDatabase(main.getDatabasePath("scratchmymapx.db").path, null, 0).use {
                // More than 200 rows shows that the country descriptions were loaded, and
                // moveToFirst guards against an empty result.
                it.rawQuery("SELECT count(*) FROM CountryDescriptionTable", null).use { c -> c.moveToFirst() && c.getInt(0) > 200 }
            }
        }
    }

    @Test
    fun facebookSignInOpensMainAndRestartKeepsTheSession() {
        // Set before the click, so the provider answers with this token.
        LoginManager.setTestAccount("fb-token-7")
        val main = follow(signIn(R.id.button_login_facebook), MainActivity::class.java)
        waitFor("the user's name") { main.title() == "Traveler 1" }
        // A provider account gets no merge item.
        waitFor("merging hidden for a Facebook account") { !main.mergeItem().isVisible }
        // Each evaluation of the condition builds a new LoginActivity, so the check passes once
        // the saved session leads back to the same name.
        waitFor("the restored session") { restart().title() == "Traveler 1" }
    }

    @Test
    fun googleSignInOpensMain() {
        GoogleSignIn.setTestAccount("google-token-7")
        val main = follow(signIn(R.id.button_login_google), MainActivity::class.java)
        waitFor("the user's name") { main.title() == "Traveler 1" }
    }

    @Test
    fun failedSignInShowsTheServerMessageAndKeepsTheButtons() {
        // A blank token is refused, and the server's "Unauthorized" message must appear on the
        // login screen.
        LoginManager.setTestAccount(" ")
        val login = signIn(R.id.button_login_facebook)
        waitFor("the error") { login.texts().contains("Unauthorized") }
        // After the failure the buttons stay visible, so the user can try another provider.
        assertTrue(login.findViewById<View>(R.id.button_login_google).isShown)
        // With no Google test account, the reply below is RESULT_CANCELED, as when the user backs
        // out of the picker.
        GoogleSignIn.setTestAccount(null)
        login.click(R.id.button_login_google)
        answer(login, Activity.RESULT_CANCELED)
        waitFor("the cancel message") { login.texts().any { it.contains("Sign in cancelled") } }
        // `answer` has already drained the provider launch, so null here means the cancel started
        // nothing else.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun copyrightAndFeedbackLinksOpen() {
        val login = loginScreen()
        login.click(R.id.splash_copyrights)
        assertEquals("https://www.app-homepage.example", shadowOf(login).nextStartedActivity.dataString)
        login.click(R.id.splash_feedback)
        val feedback = follow(login, FeedbackActivity::class.java)
        // Passes if the last URL loaded into the feedback web view contains "viewform".
        assertTrue(shadowOf(feedback.findViewById<WebView>(R.id.feedback_web_view)).lastLoadedUrl.contains("viewform"))
        assertTrue(feedback.texts().contains("Feedback"))
    }

    @Test
    fun anonymousRestartGoesStraightToMain() {
        // A skip with a name puts that name in the toolbar title.
        waitFor("the user's name") { skip("Bo").title() == "Bo" }
        waitFor("the restored session") { restart().title() == "Bo" }
    }

    @Test
    fun mainScreenHeaderBarsAndAddTrip() {
        val main = skip("Cy")
        val fm = main.supportFragmentManager
        // On first launch the container holds the quick-add list, which sits on the back stack;
        // back pops it.
        assertTrue(fm.findFragmentById(R.id.container) is QuickAddFragment)
        main.onBackPressed()
        waitFor("the quick-add list to close") { fm.backStackEntryCount == 0 }
        assertTrue(main.findViewById<View>(R.id.bottom_navigation).isShown)
        // An anonymous account is offered merging, the opposite of the provider case.
        waitFor("merging offered to an anonymous account") { main.mergeItem().isVisible }
        // Opened without animation so the header is laid out right away.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Exactly two copies of the name, one in the toolbar and one in the drawer header; a third
        // copy would also fail the check.
        waitFor("the toolbar and drawer header names") { main.texts().count { it == "Cy" } == 2 }
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_add_visit))
        assertEquals(AddTripActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun eachNavigationItemShowsItsScreenAndBackPopsIt() {
        val main = skip("Di")
        val fm = main.supportFragmentManager
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Each pass presses back first: the first pass pops the quick-add list and later passes
        // pop the screen the previous item pushed.
        for (item in DrawerItem.values()) {
            main.onBackPressed()
            waitFor("an empty back stack") { fm.backStackEntryCount == 0 }
            // a drawer screen has its own fragment: back shows the countries tab again
            waitFor("the countries tab") { fm.fragments.singleOrNull { it.isVisible && it.id == R.id.container } is CountriesFragment }
            assertTrue(main.findViewById<View>(R.id.bottom_navigation).isShown)
            // performIdentifierAction returns true when the menu handled the item.
            assertTrue(menu.performIdentifierAction(item.menuId, 0))
            waitFor("${item.name} shown") { item.fragmentClass.isInstance(fm.findFragmentById(R.id.container)) }
            // Drawer screens hide the bottom navigation; the countries tab shows it.
            assertFalse(main.findViewById<View>(R.id.bottom_navigation).isShown)
        }
        // Pops the screen pushed by the loop's last item.
        main.onBackPressed()
        waitFor("the pushed screen popped") { fm.backStackEntryCount == 0 }
        main.findViewById<View>(R.id.nav_feed).performClick()
        // The feed tab counts as shown once any visible fragment is an instance of the feed item's
        // class.
        waitFor("the feed tab") { fm.fragments.any { it.isVisible && DrawerItem.FEED_FRAGMENT.fragmentClass.isInstance(it) } }
        // Switches back to the countries tab, so the turned screen starts there.
        main.findViewById<View>(R.id.nav_my_countries).performClick()
        // the screen turns: each tab keeps its one fragment, and a new intent for the feed shows it
        val turned = recreate(main)
        val tabs = turned.supportFragmentManager.fragments
        // Sorted by simple name so the fragment manager's order does not matter; exactly these two
        // fragments must exist after the turn.
        assertEquals(listOf(CountriesFragment::class.java, NotificationsFragment::class.java), tabs.map { it.javaClass }.sortedBy { it.simpleName })
        // The tab list was read before this intent, so the feed becomes visible only if the
        // existing NotificationsFragment is reused and no new one is made.
        turned.deliver(Intent(turned, MainActivity::class.java).putExtra("SHOW_NEWS_EXTRA", true))
        waitFor("the feed tab") { tabs.single { it.isVisible } is NotificationsFragment }
    }

    @Test
    fun drawerItemsOpenTheQuizStorePageAndTheirActivities() {
        val main = skip("Ed")
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // The quiz item opens a store link to the quiz app rather than a screen of this app.
        menu.performIdentifierAction(R.id.nav_quiz, 0)
        assertEquals("market://details?id=com.example.worldquiz", shadowOf(main).nextStartedActivity.dataString)
        // Each pair is a menu id and the activity it must start; nextStartedActivity takes one
        // start per item, in order.
        for ((id, screen) in listOf(R.id.nav_add_visit to AddTripActivity::class.java, R.id.nav_settings to SettingsActivity::class.java,
                R.id.nav_merge_account to MergeAccountActivity::class.java)) {
            menu.performIdentifierAction(id, 0)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun rateMeAsksFromTheSecondLaunchUntilAnswered() {
        val first = skip("Fay")
        // The first launch never asks for a rating.
        assertNull(shadowOf(first).nextStartedActivity)
        // Each call launches a new MainActivity, which counts as one more app launch.
        val launch = { launch(MainActivity::class.java) }
        // The second launch opens RateMeActivity; "later" postpones the question, so the third
        // launch starts nothing.
        follow(launch(), RateMeActivity::class.java).click(R.id.rate_me_later)
        assertNull(shadowOf(launch()).nextStartedActivity)
        // Storing a rate-me time of 0 makes the next launch ask again, which lets the "no thanks"
        // path be tested.
        AppLaunchCounter.saveRateMeTime(first, 0)
        follow(launch(), RateMeActivity::class.java).click(R.id.rate_me_no_thanks)
        // After "no thanks", later launches start nothing.
        assertNull(shadowOf(launch()).nextStartedActivity)
        val rate = launch(RateMeActivity::class.java)
        // "Rate now" opens an ACTION_VIEW intent, finishes the screen and stores choice 3.
        rate.click(R.id.rate_me_now)
        assertEquals(Intent.ACTION_VIEW, shadowOf(rate).nextStartedActivity.action)
        assertTrue(rate.isFinishing)
        assertEquals(3, AppLaunchCounter.rateMeChoice(rate))
    }

    @Test
    fun lostConnectionShowsTheSnackbar() {
        // A fresh monitor, as in a new process: other tests' activities left theirs registered.
        NetworkMonitor::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, NetworkMonitor::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        val login = loginScreen()
        val cm = login.getSystemService(ConnectivityManager::class.java)
        // Every registered callback gets onLost for the active network, as when the connection
        // drops.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork) }
        // The snackbar text is compared with the string resource, so it does not depend on the
        // wording.
        waitFor("the message") { login.texts().contains(login.getString(R.string.internet_connection_lost)) }
    }
}
