/*
 * Shows the current user's travel statistics: four counters and a profile image above a list of
 * per-country statistics. initViews attaches the list adapter and looks up the header views, which
 * onStart then fills from the view model's streams. Statistics are requested with a null argument,
 * and any missing counter is shown as 0. The country list is replaced and redrawn whole on each
 * emission. Pull-to-refresh stops the spinner at once and asks the view model to reload.
 */
package com.obvitro.mymap.ui.main

import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.obvitro.mymap.R
import com.facebook.drawee.view.SimpleDraweeView
import com.lorlatec.x.vm.presentation.StatisticsViewModel
import app.base.BaseListFragment
import app.ui.adapters.StatisticsAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.launchIn

class StatisticsFragment : BaseListFragment() {
    private val statisticsViewModel by viewModels<StatisticsViewModel> {
        MapViewModelFactory(requireActivity().application)
    }
    /**
     * Created with the fragment rather than in initViews, so the same adapter instance is attached
     * again whenever the view is rebuilt.
     */
    private val statisticsAdapter = StatisticsAdapter()
    private lateinit var topPlace: AppCompatTextView
    private lateinit var topFriends: AppCompatTextView
    private lateinit var countriesCount: AppCompatTextView
    private lateinit var visitsCount: AppCompatTextView
    private lateinit var imageView: SimpleDraweeView

    override val layoutResId: Int = R.layout.fragment_statistics

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.adapter = statisticsAdapter
        imageView = view.findViewById(R.id.statistics_user_image)
        topPlace = view.findViewById(R.id.statistics_top_place)
        topFriends = view.findViewById(R.id.statistics_top_friends)
        countriesCount = view.findViewById(R.id.statistics_countries_count)
        visitsCount = view.findViewById(R.id.statistics_visits_count)
    }

    override fun onRefresh() {
        // The spinner is cleared before the reload starts, so it never waits for new data.
        setRefreshing(false)
        viewModel.reload(null)
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadUserStatistics(null).subscribe {
            // When the statistics object is null, all four counters read 0.
            topPlace.text = getString(R.string.statistics_top_place, it?.travelPlace ?: 0)
            topFriends.text = getString(R.string.statistics_top_friends, it?.friedPlace ?: 0)
            countriesCount.text = getString(R.string.statistics_countries_count, it?.countriesCount ?: 0)
            visitsCount.text = getString(R.string.statistics_visits_count, it?.visitsCount ?: 0)
        }
        viewModel.loadCountriesStatistics(null)
        viewModel.statistics.subscribe {
            // A mutable copy is passed, so the adapter never holds the emitted list itself.
            statisticsAdapter.setItems(it.toMutableList())
            statisticsAdapter.notifyDataSetChanged()

        }.launchIn(closeables)

        viewModel.currentUserImage.subscribe {
            // Only a string that matches the web URL pattern reaches the image view. A null value
            // becomes empty and fails the match, so the fixed fallback string is used.
            imageView.setImageURI(if (Patterns.WEB_URL.matcher(it.orEmpty()).matches()) it else "url")
        }.launchIn(closeables)
    }

    /**
     * Each read goes through the viewModels delegate, which creates the view model on first use.
     */
    private val viewModel: StatisticsViewModel
        get() = statisticsViewModel
}
