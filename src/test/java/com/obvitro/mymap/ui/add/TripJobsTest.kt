package com.obvitro.mymap.ui.add

import android.app.DatePickerDialog
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.ViewGroup
import com.lorlatec.x.db.model.Visit
import app.network.allowHttpPatch
import app.usecase.LongUseCase
import app.usecase.VisitUseCase
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel
import com.obvitro.mymap.widgets.AddTripWidget
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.LoginViewModel
import com.obvitro.mymap.R
import com.obvitro.mymap.application.LorlaTecApplication
import core.mobile.app.viewmodel.MapViewModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TripJobsTest {
    private val server = StubServer()
    private var port = 0
    private val app get() = RuntimeEnvironment.getApplication() as LorlaTecApplication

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

    private fun signIn() {
        val vm = MapViewModelFactory(app).create(LoginViewModel::class.java)
        var ok = false
        vm.login.observe { ok = it is Success }
        vm.loginAnonymous("Ann"); vm.preload()
        waitFor("sign-in") { ok }
    }

    private val di get() = app.getComponent().di.direct
    private fun appCountries() = runBlocking {
        di.instance<CountryRepository>().observeCountries(di.instance<UserDao>().getCurrentUserId()).first()
    }
    private fun Activity.shows(text: String) = texts(window.decorView).contains(text)
    private fun texts(v: View): List<String> = when {
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun serverVisits(code: String): String = URL("http://127.0.0.1:$port/api/v1/user/1/country/$code/visits?withRegion=true").readText()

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
    fun addTrip() {
        signIn()
        val add = Robolectric.buildActivity(AddTripActivity::class.java).setup().get()
        pickCountry(add, "Germ")
        assertEquals("Germany", add.findViewById<TextView>(R.id.add_location_trip_county).text.toString())
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(2)
        add.findViewById<TextView>(R.id.add_location_trip_name).text = "Summer"
        add.findViewById<TextView>(R.id.add_location_trip_description).text = "Lakes"
        add.findViewById<View>(R.id.add_location_from_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2023, 4, 1); getButton(DatePickerDialog.BUTTON_POSITIVE).performClick() }
        add.findViewById<View>(R.id.add_location_trip_region_container).performClick()
        val list = waitFor("regions") { add.findViewById<RecyclerView>(R.id.list_view)?.takeIf { it.adapter!!.itemCount > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertEquals("Bavaria", add.findViewById<TextView>(R.id.add_location_trip_regions).text.toString())
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        waitFor("the trip saved") { add.isFinishing }
        println(serverVisits("DE"))
        waitFor("the country in the app") { appCountries().any { it.code == "DE" } }
    }

    @Test
    fun editAndDeleteTrip() {
        signIn()
        allowHttpPatch()
        val id = (runBlocking { di.instance<VisitUseCase>().createVisit("DE", listOf("DE-BE"), "Lakes", "Summer", "ACTIVE", "2023-05-01T00:00:00.000Z", null) } as Success).value
        val visits = MapViewModelFactory(app).create(VisitsListViewModel::class.java)
        runBlocking { di.instance<LongUseCase>().save() }
        var shown = emptyList<Visit>()
        visits.visits.observe { shown = it }
        visits.start(appCountries().single().id)
        waitFor("the visit in the app") { shown.isNotEmpty() }
        val edit = Robolectric.buildActivity(EditTripActivity::class.java, Intent().putExtra("VisitServerIdKey", id)).setup().get()
        val name = edit.findViewById<TextView>(R.id.add_location_trip_name)
        waitFor("the saved values") { name.text.toString() == "Summer" }
        assertEquals("2023-05-01", edit.findViewById<TextView>(R.id.add_location_from_date).text.toString())
        println(texts(edit.window.decorView))
        name.text = "Winter"
        edit.findViewById<Spinner>(R.id.add_location_spinner).setSelection(3)
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        waitFor("the change saved") { edit.isFinishing }
        println(serverVisits("DE"))
        val again = Robolectric.buildActivity(EditTripActivity::class.java, Intent().putExtra("VisitServerIdKey", id)).setup().get()
        again.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        waitFor("the country gone from the app") { appCountries().isEmpty() }
        waitFor("the visit gone from the server") { serverVisits("DE").contains("[]") }
    }

    @Test
    fun missingCountryOrStatusShowsItsErrorAndSendsNothing() {
        signIn()
        val add = Robolectric.buildActivity(AddTripActivity::class.java).setup().get()
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        waitFor("the country error") { add.shows("Please select a country") }
        pickCountry(add, "Germ")
        add.findViewById<Spinner>(R.id.add_location_spinner).setSelection(-1)
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        waitFor("the status error") { add.shows("Please select a visit type") }
        assertEquals("[]", URL("http://127.0.0.1:$port/api/v1/statistic/top/countries").readText().substringAfter(":").substringBefore(","))
    }

    @Test
    fun widgetOpensAddTrip() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AddTripWidget::class.java, R.layout.widget_add_trip)
        widgets.getViewFor(id).findViewById<View>(R.id.widget_trip_holder).performClick()
        assertEquals(AddTripActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
