/*
 * Drives trip creation, editing and deletion through the app's screens, and checks each result
 * both on screen and on the server through api calls. `main` signs in by skipping or through the
 * Facebook login, `withoutQuickAdd` closes the first launch's quick-add list, and `pickCountry`
 * picks the first match from the country field's suggestions. `serverVisits` reads back what the
 * server stored for one country, so the tests can compare it field by field with what was typed.
 * Several checks call single(), so they need the server to hold exactly one user with countries
 * and exactly one visit per checked country.
 */
package com.obvitro.mymap.ui.add

import android.app.Activity
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.network.allowHttpPatch
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.material.navigation.NavigationView
import com.obvitro.mymap.AppTest
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.country.CountriesFragment
import com.obvitro.mymap.ui.country.CountryDetailsActivity
import com.obvitro.mymap.ui.country.CountryVisitsFragment
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.main.MainActivity
import com.obvitro.mymap.ui.main.MapWebViewFragment
import com.obvitro.mymap.widgets.AddTripWidget
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant
import java.util.TimeZone

/** Issue 8's jobs (quick add, add, edit and delete a trip, the widget), from the main screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest : AppTest() {

    /**
     * True only when some text on the screen equals `text` exactly, not merely contains it.
     */
    private fun Activity.shows(text: String) = texts().contains(text)

    /** The visits that the server holds for the one user with countries. */
    private fun serverVisits(code: String): List<JsonObject> {
        // single() fails when the top-users list holds zero users or more than one, so this lookup
        // needs exactly one account with countries.
        val user = api("GET", "statistic/top/users").jsonArray.single().jsonObject["id"]!!.jsonPrimitive.long
        // Asked with withRegion=true, so each visit carries a regions array that the tests read.
        return api("GET", "user/$user/country/$code/visits?withRegion=true").jsonArray.map { it.jsonObject }
    }

    /**
     * Fails on a missing key through `!!`; `content` gives the primitive's text without JSON
     * quotes.
     */
    private fun JsonObject.text(key: String) = get(key)!!.jsonPrimitive.content

    /** Signs in (skip, or Facebook with [fbToken]) and lands on the main screen with the first launch's quick-add list. */
    private fun main(fbToken: String? = null): MainActivity {
        val login = launch(LoginActivity::class.java)
        waitFor("the sign-in buttons") { login.findViewById<View>(R.id.button_map_holder).isShown }
        // With no token, the user skips sign-in under the name "Ann".
        if (fbToken == null) {
            login.findViewById<View>(R.id.button_login_skip).performClick()
            val skip = waitFor("the skip dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
            skip.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText("Ann")
            skip.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        } else {
            // Set before the click, so the login answers with this token.
            LoginManager.setTestAccount(fbToken)
            login.findViewById<View>(R.id.button_login_facebook).performClick()
            // Takes the pending start-for-result request and drains the matching started entry,
            // then hands back RESULT_OK with the request's own intent as the data.
            val request = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).nextStartedActivity
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        }
        return follow(login, MainActivity::class.java)
    }

    /**
     * Looks up the QuickAddFragment first, so there is a list to pop, then presses back and waits
     * for an empty back stack. It returns the activity so it can be chained after `main()`.
     */
    private fun MainActivity.withoutQuickAdd() = apply {
        page(QuickAddFragment::class.java)
        onBackPressed()
        waitFor<Boolean>("the countries list") { supportFragmentManager.backStackEntryCount == 0 }
    }

    /**
     * Every text in the countries tab's view, for containment checks.
     */
    private fun MainActivity.countries() = texts(page(CountriesFragment::class.java).requireView())

    /** Types into the country field and taps the first suggestion. */
    private fun pickCountry(add: AddTripActivity, typed: String) {
        val country = add.findViewById<AutoCompleteTextView>(R.id.add_location_trip_county)
        country.setText(typed)
        // Suggestions must be present in the adapter before the drop-down has rows to tap.
        waitFor("suggestions") { country.adapter.count > 0 }
        country.showDropDown()
        // AutoCompleteTextView offers no public access to its popup, so the private mPopup field
        // is read by reflection; the `!!` fails if the drop-down list was not shown.
        val rows = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(country) as ListPopupWindow).listView!!
        // Taps position 0, the first suggestion, with id 0.
        rows.performItemClick(rows, 0, 0)
    }

    @Test
    fun quickAddOnFirstLaunchAddsAVisitForEachTappedCountry() {
        val main = main()
        // A first launch opens the quick-add list.
        val fragment = main.page(QuickAddFragment::class.java)
        val quick = fragment.requireView()
        // The grid is read once; should it come before the country data is in, the user pulls it down again.
        waitFor("all countries") { (quick.findViewById<RecyclerView>(R.id.list_view).adapter!!.itemCount > 200).also { if (!it) fragment.onRefresh() } }
        val search = quick.findViewById<EditText>(R.id.quick_add_search_view)
        // Typing filters the grid, so `row` finds the country by its exact text.
        search.setText("Germ")
        row(quick, "Germany").performClick()
        search.setText("Pola")
        row(quick, "Poland").performClick()
        // The default zone is saved so it can be restored after the save below.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // a phone set to Tokyo time
        // Saving with Tokyo as the default zone checks that the time sent is absolute. Tokyo is
        // nine hours ahead of UTC, so a local time labelled Z would be off by nine hours.
        main.tapAction(R.id.action_save)
        waitFor("the countries list") { main.countries().containsAll(listOf("Germany", "Poland")) }
        TimeZone.setDefault(zone)
        // Each tapped country gets exactly one visit, of type ACTIVE.
        assertEquals(listOf("ACTIVE", "ACTIVE"), listOf("DE", "PL").map { serverVisits(it).single().text("visitType") })
        // stamped now, in UTC as its Z says
        val stamped = Instant.parse(serverVisits("DE").single().text("dateFrom"))
        // The stamp must lie within five minutes of now in either direction; a nine-hour shift
        // from the time zone would fail. The message shows the stamp.
        assertTrue("$stamped", Duration.between(stamped, Instant.now()).abs() < Duration.ofMinutes(5))
    }

    @Test
    fun addTripFromTheToolbarSendsEachFieldAndListsTheCountry() {
        val main = main().withoutQuickAdd()
        main.tapAction(R.id.action_add_visit)
        val add = follow(main, AddTripActivity::class.java)
        pickCountry(add, "Germ")
        assertEquals("Germany", add.findViewById<TextView>(R.id.add_location_trip_county).text.toString())
        // Index 2 of the status spinner; the server check below expects it to arrive as PLANNED.
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(2)
        add.findViewById<TextView>(R.id.add_location_trip_name).text = "Summer"
        add.findViewById<TextView>(R.id.add_location_trip_description).text = "Lakes"
        add.findViewById<View>(R.id.add_location_from_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2023, 4, 1); getButton(DatePickerDialog.BUTTON_POSITIVE).performClick() }
        // Opens the region picker inside the form, where Bavaria is listed once Germany is chosen.
        add.findViewById<View>(R.id.add_location_trip_region_container).performClick()
        row(add.findViewById(R.id.add_location_container), "Bavaria").performClick()
        // The first save closes the region picker and fills the regions field; the second save
        // sends the trip.
        add.tapAction(R.id.action_save)
        assertEquals("Bavaria", add.findViewById<TextView>(R.id.add_location_trip_regions).text.toString())
        add.tapAction(R.id.action_save)
        waitFor("the trip saved") { add.isFinishing }
        val saved = serverVisits("DE").single()
        // Title, comment and visit type, followed by the admCode of each region, compared as a
        // single list.
        assertEquals(listOf("Summer", "Lakes", "PLANNED", "DE-BY"), listOf("title", "comment", "visitType").map { saved.text(it) } + saved["regions"]!!.jsonArray.map { it.jsonObject.text("admCode") })
        // Only the date part is checked, so the time of day that the zone conversion produces does
        // not matter.
        assertTrue(saved.text("dateFrom").startsWith("2023-05-01T"))
        waitFor("the country in my list") { main.countries().contains("Germany") }
    }

    @Test
    fun missingCountryOrStatusShowsItsErrorAndSendsNothing() {
        val main = main().withoutQuickAdd()
        // The form is opened from the drawer this time, not from the toolbar.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_add_visit, 0)
        val add = follow(main, AddTripActivity::class.java)
        // Saving an empty form must show the country error.
        add.tapAction(R.id.action_save)
        waitFor("the country error") { add.shows("Please select a country") }
        // The last recorded add_trip analytics event must carry success "error".
        assertEquals("error", FirebaseAnalytics.EVENTS.last { it.first == "add_trip" }.second.getString("success"))
        pickCountry(add, "Germ")
        // No status chosen: the spinner holds no selection (saved before its next layout restores one).
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(-1)
        // Saves through the toolbar menu directly.
        add.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        waitFor("the status error") { add.shows("Please select a visit type") }
        // No country statistics on the server, so neither failed save sent anything.
        assertEquals(0, api("GET", "statistic/top/countries").jsonArray.size)
    }

    @Test
    fun editTripShowsAndSavesTheChangeAndDeleteDropsTheCountry() {
        allowHttpPatch()
        // Logs in on the server with the same token that `main("fb-me")` uses below, so the app
        // signs in as the owner of this visit.
        val login = api("GET", "login/facebook/token/jwt?shortLive=false", "Facebook fb-me").jsonObject
        // The visit is made on the server before the app signs in, with two regions.
        api("POST", "anonymous/visit", "Bearer " + login.text("accessToken"),
            """{"countryCode":"DE","visitType":"ACTIVE","visitTitle":"Summer","visitComment":"Lakes","dateFrom":"2023-05-01T00:00:00.000Z","regions":["DE-BE","DE-BY"]}""")
        // The first stored region entry, kept so it can be compared after Bavaria is removed.
        val berlin = serverVisits("DE").single()["regions"]!!.jsonArray.first()
        val main = main("fb-me").withoutQuickAdd()
        row(main.window.decorView, "Germany").performClick()
        val details = follow(main, CountryDetailsActivity::class.java)
        val visits = details.page(CountryVisitsFragment::class.java).requireView()
        val visit = row(visits, "Summer")
        // The visit row lists both region names, joined with a comma.
        assertTrue(texts(visits).contains("Berlin, Bavaria"))
        visit.performClick()
        val edit = follow(details, EditTripActivity::class.java)
        // The form shows each stored value; the ACTIVE type appears as "Visited".
        waitFor("the saved values") { edit.shows("Summer") && edit.shows("Lakes") && edit.shows("2023-05-01") && edit.shows("Visited") && edit.shows("Berlin, Bavaria") }
        edit.findViewById<View>(R.id.add_location_trip_region_container).performClick()
        val picker = edit.findViewById<View>(R.id.add_location_container)
        // Both stored regions start checked in the picker.
        assertTrue(listOf("Berlin", "Bavaria").all { row(picker, it).findViewById<View>(R.id.region_check).isShown })
        // Tapping Bavaria unchecks it, leaving only Berlin.
        row(picker, "Bavaria").performClick()
        // This save closes the picker; the later save sends the change.
        edit.tapAction(R.id.action_save)
        edit.findViewById<TextView>(R.id.add_location_trip_name).text = "Winter"
        // Index 3 of the spinner; the server check below expects LIVING.
        edit.findViewById<Spinner>(R.id.add_location_spinner).setSelection(3)
        edit.tapAction(R.id.action_save)
        waitFor("the change saved") { edit.isFinishing }
        assertEquals(listOf("Winter", "LIVING"), serverVisits("DE").single().let { listOf(it.text("title"), it.text("visitType")) })
        // The region list must now equal only the Berlin entry kept earlier.
        assertEquals(listOf(berlin), serverVisits("DE").single()["regions"]!!.jsonArray)
        // The same visit row, tapped again, opens a new edit screen for the delete.
        visit.performClick()
        follow(details, EditTripActivity::class.java).tapAction(R.id.action_delete)
        waitFor("the country gone from my list") { !main.countries().contains("Germany") }
        // the local row goes first, then the server's: wait for the second
        waitFor("the country gone from the server") { api("GET", "statistic/top/countries").jsonArray.isEmpty() }
    }

    @Test
    fun widgetAndMapChipOpenAddTrip() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Places the widget with its layout, so its views can be clicked like a home screen
        // widget.
        val widget = widgets.createWidget(AddTripWidget::class.java, R.layout.widget_add_trip)
        // Tapping the widget's holder starts AddTripActivity.
        widgets.getViewFor(widget).findViewById<View>(R.id.widget_trip_holder).performClick()
        assertEquals(AddTripActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Android 12+ refuses a PendingIntent that is neither mutable nor immutable.
        val tap = PendingIntent.getActivity(app, 0, Intent(app, AddTripActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertTrue(tap != null && shadowOf(tap).isImmutable)
        // A tap on a country of the map shows its chip; the chip's add opens the form with that country chosen.
        val main = main().withoutQuickAdd()
        // The map is opened from the drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_map, 0)
        val map = main.page(MapWebViewFragment::class.java)
        // Sends the same JSON message that a tap on a country in the map page posts.
        map.postMessage("{\"countryCode\":\"DE\"}")
        waitFor("the chip") { texts(map.requireView()).contains("Germany") }
        map.requireView().findViewById<View>(R.id.web_view_chip_add).performClick()
        val add = follow(main, AddTripActivity::class.java)
        // The form opens with the chip's country already filled in.
        waitFor("the country") { add.findViewById<TextView>(R.id.add_location_trip_county).text.toString() == "Germany" }
        add.tapAction(R.id.action_save)
        waitFor("the trip saved") { add.isFinishing }
        // Saving with only a country sends the type ACTIVE.
        assertEquals("ACTIVE", serverVisits("DE").single().text("visitType"))
    }
}
