/*
 * Robolectric tests that open the settings screen from the drawer of a signed-in MainActivity and
 * check what it shows and does for an anonymous account and for a Google account. Each test signs
 * in and opens settings with openSettings. It then polls with waitFor until the fragment's
 * preferences show the expected account data, and only then asserts. For the Google account it
 * also reads the email settings back through api, to see each checkbox click reach the server.
 */
package com.obvitro.mymap.ui.settings

import android.content.Intent
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.core.shared.prefs.AppLaunchCounter
import app.data.repository.AccountRepository
import com.google.android.material.navigation.NavigationView
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.main.MainActivity
import com.obvitro.mymap.ui.main.SignedInTest
import com.obvitro.mymap.ui.merge.MergeAccountActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings opened from the drawer, for an anonymous and for a Google account. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest : SignedInTest() {
    /**
     * Fires the drawer's settings item, follows the SettingsActivity it starts and returns the
     * fragment in R.id.container; the cast throws if another fragment is there.
     */
    private fun openSettings(main: MainActivity): SettingsFragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        val settings = follow(main, SettingsActivity::class.java)
        return settings.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
    }

    /**
     * The !! fails the test at once when no preference has this key, rather than letting a null
     * reach the assertions.
     */
    private fun SettingsFragment.pref(key: String) = findPreference<Preference>(key)!!

    @Test
    fun anAnonymousAccountIsOfferedTheMergeAndLogsOut() {
        val main = signIn()
        val settings = openSettings(main)
        waitFor("the provider") { settings.pref("account_provider").summary == main.getString(R.string.anonymous) }
        // An anonymous account gets the merge entry but not the notification preference.
        assertTrue(settings.pref("merge_account").isVisible)
        assertFalse(settings.pref("notification_preference").isVisible)
        settings.pref("merge_account").performClick()
        follow(settings.requireActivity(), MergeAccountActivity::class.java)

        settings.pref("logout").performClick()
        val login = waitFor("the sign-in screen") { shadowOf(settings.requireActivity()).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // assertEquals requires exactly these two flags, so any extra flag on the intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags)
        waitFor("the data cleared") { di<AccountRepository>().getAccountProvider() == null }
        // Logging out also resets the launch counter to zero.
        assertEquals(0, AppLaunchCounter.count(main))
        // Relaunching the login screen with the same intent must show the skip button and start no
        // further activity, so nothing signs the user back in.
        val again = launch(LoginActivity::class.java, login)
        assertTrue(again.findViewById<View>(R.id.button_login_skip).isShown)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun aGoogleAccountSeesItsPlanAndSendsEachEmailToggle() {
        val (token, id) = googleAccount("g-bea")
        // The plan date lies ahead, so the account counts as premium, and the same string must
        // come back as the summary checked below.
        server.setPremium(id, "Pro", "PRO PLAN", "2030-06-01T00:00:00Z")
        val main = signIn(googleToken = "g-bea")
        val settings = openSettings(main)
        waitFor("the plan") { settings.pref("premium_value").title == main.getString(R.string.pro_plan) }
        assertEquals("2030-06-01T00:00:00Z", settings.pref("premium_value").summary)
        assertEquals(main.getString(R.string.google), settings.pref("account_provider").summary)
        assertFalse(settings.pref("merge_account").isVisible)
        waitFor("the email checkboxes") { settings.findPreference<Preference>("ON_USER_REGISTRATION") != null }
        val box = settings.findPreference<CheckBoxPreference>("ON_USER_REGISTRATION")!!
        assertTrue(box.isChecked)
        // The box starts checked, so this first click unsubscribes and the second click subscribes
        // again.
        box.performClick()
        // For a JSON string, toString keeps the quotes, hence the quoted type; a boolean gives the
        // bare words true or false compared below.
        fun subscribed() = api("GET", "auth/user/settings/email", "Bearer $token").jsonArray
            .first { it.jsonObject["type"].toString() == "\"ON_USER_REGISTRATION\"" }.jsonObject["subscribed"].toString()
        waitFor("the unsubscribe on the server") { subscribed() == "false" }
        box.performClick()
        waitFor("the subscribe on the server") { subscribed() == "true" }
    }
}
