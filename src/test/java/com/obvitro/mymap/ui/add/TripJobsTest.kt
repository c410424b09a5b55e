package com.obvitro.mymap.ui.add

import android.app.Activity
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.CountryDescriptionRepository
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.network.allowHttpPatch
import app.usecase.LongUseCase
import app.usecase.VisitUseCase
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.db.model.Visit
import com.lorlatec.x.vm.presentation.LoginViewModel
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel
import com.obvitro.mymap.R
import com.obvitro.mymap.application.LorlaTecApplication
import com.obvitro.mymap.widgets.AddTripWidget
import core.mobile.app.viewmodel.MapViewModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.URL

/** Issue 8's jobs (add, edit and delete a trip, the widget) against the stand-in backend, as a user drives the screens. */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest {
    private val server = StubServer()
    private var port = 0
    private val app get() = RuntimeEnvironment.getApplication() as LorlaTecApplication
    private val di get() = app.getComponent().di.direct

    @Before fun start() { port = server.start(); System.setProperty("mymap.localHost", "127.0.0.1:$port") }
    @After fun stop() = server.stop()

    private fun <T> waitFor(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Signs in anonymously and loads the country data, as the sign-in screen does. */
    private fun signIn() {
        val login = MapViewModelFactory(app).create(LoginViewModel::class.java)
        var ok = false
        login.login.observe { ok = it is Success }
        login.loginAnonymous("Ann")
        login.preload()
        waitFor("the sign-in and the country data") { ok && di.instance<CountryDescriptionRepository>().searchDescriptions("Germ").isNotEmpty() }
    }

    /** The user's countries as the app stores them. */
    private fun appCountries() = runBlocking {
        di.instance<CountryRepository>().observeCountries(di.instance<UserDao>().getCurrentUserId()).first()
    }

    /** The user's visits to [code] as the server holds them (user 1: the only user of this fresh server). */
    private fun serverVisits(code: String) = URL("http://127.0.0.1:$port/api/v1/user/1/country/$code/visits?withRegion=true").readText()

    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.shows(text: String) = texts(window.decorView).contains(text)
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.menu(id: Int) = onOptionsItemSelected(RoboMenuItem(id))

    /** Types into the country field and taps the first suggestion. */
    private fun pickCountry(add: AddTripActivity, typed: String) {
        val country = add.findViewById<AutoCompleteTextView>(R.id.add_location_trip_county)
        country.setText(typed)
        waitFor("suggestions") { country.adapter.count > 0 }
        country.showDropDown()
        val rows = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(country) as ListPopupWindow).listView!!
        rows.performItemClick(rows, 0, 0)
    }

    @Test
    fun addTripSendsEachFieldAndShowsTheCountry() {
        signIn()
        val add = open(AddTripActivity::class.java)
        pickCountry(add, "Germ")
        assertEquals("Germany", add.findViewById<TextView>(R.id.add_location_trip_county).text.toString())
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(2)
        add.findViewById<TextView>(R.id.add_location_trip_name).text = "Summer"
        add.findViewById<TextView>(R.id.add_location_trip_description).text = "Lakes"
        add.findViewById<View>(R.id.add_location_from_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2023, 4, 1); getButton(DatePickerDialog.BUTTON_POSITIVE).performClick() }
        add.findViewById<View>(R.id.add_location_trip_region_container).performClick()
        val regions = waitFor("the regions") { add.findViewById<RecyclerView>(R.id.list_view)?.takeIf { it.adapter!!.itemCount > 0 } }
        regions.measure(0, 0); regions.layout(0, 0, 1000, 2000)
        regions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        add.menu(R.id.action_save)
        assertEquals("Bavaria", add.findViewById<TextView>(R.id.add_location_trip_regions).text.toString())
        add.menu(R.id.action_save)
        waitFor("the trip saved") { add.isFinishing }
        val saved = serverVisits("DE")
        listOf("\"dateFrom\":\"2023-05-01T", "\"title\":\"Summer\"", "\"comment\":\"Lakes\"", "\"visitType\":\"PLANNED\"", "\"admCode\":\"DE-BY\"")
            .forEach { assertTrue(saved, saved.contains(it)) }
        waitFor("the country in the app") { appCountries().any { it.code == "DE" } }
    }

    @Test
    fun missingCountryOrStatusShowsItsErrorAndSendsNothing() {
        signIn()
        val add = open(AddTripActivity::class.java)
        add.menu(R.id.action_save)
        waitFor("the country error") { add.shows("Please select a country") }
        pickCountry(add, "Germ")
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(-1)
        add.menu(R.id.action_save)
        waitFor("the status error") { add.shows("Please select a visit type") }
        assertEquals("{\"result\":[],", URL("http://127.0.0.1:$port/api/v1/statistic/top/countries").readText().substringBefore("\"status"))
    }

    @Test
    fun editTripSavesTheChangeAndDeleteDropsTheCountry() {
        signIn()
        allowHttpPatch()
        val id = (runBlocking { di.instance<VisitUseCase>().createVisit("DE", listOf("DE-BE"), "Lakes", "Summer", "ACTIVE", "2023-05-01T00:00:00.000Z", null) } as Success).value
        runBlocking { di.instance<LongUseCase>().save() }
        // The country's visits tab loads the visits before a tap opens the edit screen.
        val visits = MapViewModelFactory(app).create(VisitsListViewModel::class.java)
        var shown = emptyList<Visit>()
        visits.visits.observe { shown = it }
        visits.start(appCountries().single().id)
        waitFor("the visit in the app") { shown.isNotEmpty() }
        val edit = open(EditTripActivity::class.java, Intent().putExtra("VisitServerIdKey", id))
        val name = edit.findViewById<TextView>(R.id.add_location_trip_name)
        waitFor("the saved values") { name.text.toString() == "Summer" }
        assertTrue(edit.shows("2023-05-01") && edit.shows("Lakes") && edit.shows("Visited") && edit.shows("DE-BE"))
        name.text = "Winter"
        edit.findViewById<Spinner>(R.id.add_location_spinner).setSelection(3)
        edit.menu(R.id.action_save)
        waitFor("the change saved") { edit.isFinishing }
        assertTrue(serverVisits("DE").let { it.contains("\"title\":\"Winter\"") && it.contains("\"visitType\":\"LIVING\"") })
        open(EditTripActivity::class.java, Intent().putExtra("VisitServerIdKey", id)).menu(R.id.action_delete)
        waitFor("the country gone from the app") { appCountries().isEmpty() }
        waitFor("the visit gone from the server") { serverVisits("DE").startsWith("{\"result\":[]") }
    }

    @Test
    fun widgetAndMapChipOpenAddTrip() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.createWidget(AddTripWidget::class.java, R.layout.widget_add_trip)
        widgets.getViewFor(widget).findViewById<View>(R.id.widget_trip_holder).performClick()
        assertEquals(AddTripActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Android 12+ refuses a PendingIntent that is neither mutable nor immutable.
        val tap = PendingIntent.getActivity(app, 0, Intent(app, AddTripActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertTrue(tap != null && shadowOf(tap).isImmutable)
        // The map's chip opens the form with the country's name: it is chosen without a tap.
        signIn()
        val add = open(AddTripActivity::class.java, Intent().putExtra("searchValueKey", " Germany\n"))
        waitFor("the country") { add.findViewById<TextView>(R.id.add_location_trip_county).text.toString() == "Germany" }
        add.menu(R.id.action_save)
        waitFor("the trip saved") { add.isFinishing }
        assertTrue(serverVisits("DE").contains("\"visitType\":\"ACTIVE\""))
    }
}
