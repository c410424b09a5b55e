/*
 * Runs the form screen that edits an existing visit, identified by the "VisitServerIdKey" extra.
 * onCreate loads the visit's fields and its existing regions through binder objects, and it hides
 * the country container, so the country cannot be changed. save sends the edited fields with
 * editVisit and handles that call's own result stream. Delete removes the visit and closes the
 * screen. If there is no visit id, nothing loads, and save and the region picker do nothing.
 */
package com.obvitro.mymap.ui.add

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.time.ServerDates
import app.services.CoroutineUtils
import app.analytics.Analytics
import core.mobile.app.viewmodel.MapViewModelFactory
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.CountryStatus
import com.lorlatec.x.db.model.Region
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Resources
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.geo.domain.model.VisitedStatus
import com.lorlatec.x.vm.presentation.EditVisitViewModel
import java.util.LinkedHashSet

class EditTripActivity : AbstractTripFormActivity() {

    /**
     * A LinkedHashSet keeps regions in insertion order. getInitialRegions returns this same set,
     * not a copy.
     */
    protected var savedRegions: MutableSet<Region> = LinkedHashSet()

    fun getInitialRegions(): MutableSet<Region> = savedRegions

    // An id of 0 counts as no visit id
    private val visitId by lazy(LazyThreadSafetyMode.NONE) { intent?.getLongExtra("VisitServerIdKey", DEFAULT_VALUE.toLong())?.takeIf { it != DEFAULT_VALUE.toLong() } }

    override fun getTitleResId(): Int {
        return R.string.edit_visit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both streams are tied to watchCloseable. When the data arrives, VisitFormBinder fills
        // the form and RegionListAppender takes the regions.
        visitId?.let { id ->
            CoroutineUtils.addTo(
                viewModel.loadVisit(id).subscribe { VisitFormBinder(this).invoke(it) },
                watchCloseable
            )
            CoroutineUtils.addTo(
                viewModel.getExistingRegions(id).subscribe { RegionListAppender(this).invoke(it) },
                watchCloseable
            )
        }
        (findViewById<View>(R.id.add_location_trip_county_container)).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // The delete call is not awaited, so the screen closes at once.
                visitId?.let { id ->
                    viewModel.deleteVisit(id)
                    finish()
                }
                // The event counts as handled even when there is no visit id to delete.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_delete)?.isVisible = true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun save() {
        // While the region picker is open, save only refreshes the region text.
        if (regionController != null) {
            refreshRegionsText()
        } else {
            visitId?.let { id ->
                var status: VisitedStatus? = null
                val statusName = statusSpinner.selectedItem as String?
                if (statusName != null) {
                    for (stat in CountryStatus.values()) {
                        val statName = getString(stat.labelResId)
                        if (statName == statusName) {
                            status = stat.status
                            break
                        }
                    }
                }
                var fromDate: String? = null
                var toDate: String? = null
                val from = dateFormat.parse(fromDateView.text.toString())
                from?.let {
                    fromDate = ServerDates.format(from)
                }
                val to = dateFormat.parse(toDateView.text.toString())
                to?.let {
                    toDate = ServerDates.format(to)
                }

                // Each call to save adds its own subscription to watchCloseable, rather than
                // sharing one stream as the add screen does.
                CoroutineUtils.addTo(
                    viewModel.editVisit(
                        visitServerId = id,
                        region = selectedRegions.mapNotNull { it.code },
                        impression = descriptionInput.text.toString(),
                        title = nameInput.text.toString(),
                        visitType = status?.code,
                        startDate = fromDate,
                        endDate = toDate
                    ).subscribe { r ->
                        setLoadingVisible(false)
                        if (r is Success<*>) {
                            Analytics.trackEdit(1)
                            showSnackBar(getString(R.string.visti_edited))
                            finish()
                        } else if (r == Resources.serverError()) {
                            Analytics.trackEdit(3)
                            showSnackBar(getString(R.string.server_error))
                        } else if (r is Failure<*>) {
                            Analytics.trackEdit(3)
                            showSnackBar(getString(R.string.something_went_wrong_please_try_again))
                        }
                    }, watchCloseable)
            }
        }
    }

    override fun showRegionController() {
        hideKeyboard()
        visitId?.let { id ->
            super.showRegionController()
            // Regions are loaded by visit id, because the country is fixed and hidden on this
            // screen.
            regionController?.loadRegions(viewModel.getRegions(id), selectedRegions)
        }
    }

    private val viewModel: EditVisitViewModel by viewModels { MapViewModelFactory(application) }

    companion object {
        /**
         * Used as a sentinel: an id equal to 0 makes visitId null.
         */
        const val DEFAULT_VALUE = 0
    }
}
