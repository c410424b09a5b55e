/*
 * Runs the form screen that creates a new trip for a chosen country. onCreate sets up the country
 * autocomplete and can prefill it from a search string. onStart subscribes to the view model's
 * result stream. save gathers the form fields and sends them with addVisit, and the outcome
 * arrives through that onStart subscription. Because of this, the subscription must be live before
 * any save result is emitted.
 */
package com.obvitro.mymap.ui.add

import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import app.time.ServerDates
import app.services.CoroutineUtils
import app.ui.adapters.CountrySearchAdapter
import app.analytics.Analytics
import core.mobile.app.viewmodel.MapViewModelFactory
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.CountryStatus
import com.lorlatec.x.db.model.CountryDescriptionSearch
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.geo.domain.model.VisitedStatus
import com.lorlatec.x.vm.presentation.AddVisitViewModel

open class AddTripActivity : AbstractTripFormActivity() {

    /**
     * Created in onCreate. Its country stream is subscribed in onStart and released in onStop, so
     * it is live only while the activity is visible.
     */
    private var adapter: CountrySearchAdapter? = null
    /**
     * Country sent by save and used by showRegionController. It is set either by a dropdown pick
     * or by the search done in onCreate, and it stays null until one of them happens.
     */
    private var selectedCountry: CountryDescriptionSearch? = null

    override fun getTitleResId(): Int {
        return R.string.add_trip
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CountrySearchAdapter(applicationContext, viewModel)
        countryInput.setAdapter(adapter)

        countryInput.setOnItemClickListener { _, _, position, _ ->
            adapter?.let {
                // Only a dropdown pick updates the selection. Typing text alone leaves the
                // previous value, or null, in place.
                selectedCountry = adapter?.getCountry(position)
            }
        }

        val searchValue = intent.getStringExtra("searchValueKey")
        if (searchValue != null) {
            // Drops leading and trailing characters at or below a space, so "  France\n" becomes
            // "France".
            val searchString = searchValue.trim { it <= ' ' }
            // Deferred with post. Passing true to setText runs the adapter's filter, so the
            // prefilled text shows matching suggestions.
            countryInput.post {
                countryInput.setText(searchString, true)
                countryInput.requestFocus()
            }
            // Selects the searched country directly, so save has a country code even if the user
            // never taps a suggestion.
            viewModel.searchOneCountry(searchString).subscribe { selectedCountry = it }
        }
    }

    override fun onStart() {
        super.onStart()
        adapter?.subscribeCountries()
        // The subscription is added to watchCloseable and serves every save. It clears the loading
        // state that save turned on.
        CoroutineUtils.addTo(viewModel.result.subscribe { r ->
            setLoadingVisible(false)
            if (r is Success<*>) {
                Analytics.trackAddTrip(1)
                finish()
            } else if (r is Failure<*>) {
                // The failure's error is read as an Int code. Code 0 means no country was chosen,
                // 1 means no visit type was chosen, and any other value gets a generic message.
                val message = when (r.error as Int) {
                    0 -> {
                        R.string.select_country_error
                    }
                    1 -> {
                        R.string.select_visit_type_error
                    }
                    else -> {
                        R.string.something_went_wrong_please_try_again
                    }
                }
                Analytics.trackAddTrip(3)
                showSnackBar(getString(message))
            }
        }, watchCloseable)
    }

    override fun save() {
        // While the region picker is open, save only refreshes the region text and does not
        // submit.
        if (regionController != null) {
            refreshRegionsText()
        } else {
            setLoadingVisible(true)
            var status: VisitedStatus? = null
            val statusName = statusSpinner.getSelectedItem() as String?
            if (statusName != null) {
                // The spinner holds localized labels, so the status is found by comparing each
                // CountryStatus label string. The first match wins, and if nothing matches the
                // status code sent is null.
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
            // An unparsed date leaves the date null instead of failing the submit.
            from?.let {
                fromDate = ServerDates.format(from)
            }
            val to = dateFormat.parse(toDateView.text.toString())
            to?.let {
                toDate = ServerDates.format(to)
            }

            // Nothing is returned here. The result reaches the viewModel.result subscription set
            // up in onStart.
            viewModel.addVisit(
                selectedCountry?.code,
                selectedRegions.mapNotNull { it.code },
                descriptionInput.text.toString(),
                nameInput.text.toString(),
                status?.code,
                fromDate,
                toDate
            )
        }
    }

    override fun showRegionController() {
        val saveLocationCountryCode = selectedCountry?.code
        // Regions are looked up per country, so the picker needs a country code first.
        if (saveLocationCountryCode == null) {
            showSnackBar(getString(R.string.select_country))
        } else {
            hideKeyboard()
            super.showRegionController()
            regionController?.loadRegions(viewModel.getRegionsFlow(saveLocationCountryCode), selectedRegions)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A trip that is not yet saved has nothing to delete.
        menu?.findItem(R.id.action_delete)?.isVisible = false
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStop() {
        super.onStop()
        adapter?.release()
    }

    protected val viewModel: AddVisitViewModel by viewModels { MapViewModelFactory(application) }

    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun getAdapter(activity: AddTripActivity): CountrySearchAdapter? = activity.adapter

        @JvmStatic
        fun setSelectedCountry(activity: AddTripActivity, country: CountryDescriptionSearch?) {
            activity.selectedCountry = country
        }
    }
}
