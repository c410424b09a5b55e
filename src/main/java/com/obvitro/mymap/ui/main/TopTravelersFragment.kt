/*
 * Shows two ranked lists, travelers and countries, in one RecyclerView, switched by a two-button
 * radio group. onStart subscribes to and loads both lists, each feeding its own adapter.
 * currentAdapter tracks which adapter is attached, so only the visible one is redrawn on new data.
 * The hidden one keeps its items until switchAdapter attaches and redraws it. Tapping a traveler
 * loads that profile and, if one comes back, opens its countries screen. Pull-to-refresh forces a
 * reload.
 */
package com.obvitro.mymap.ui.main

import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.country.CountriesFragment
import com.lorlatec.x.vm.presentation.TopTravelersViewModel
import app.base.BaseListFragment
import app.help.HeaderItemAdapter
import app.help.ListAdapter
import app.ui.adapters.TopCountryAdapter
import app.ui.adapters.TopTravelerAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.launchIn

class TopTravelersFragment : BaseListFragment() {

    private val travelersViewModel by viewModels<TopTravelersViewModel> { MapViewModelFactory(requireActivity().application) }

    /**
     * The formatter lambda reads viewModel only when the adapter calls it, not while the fragment
     * is being constructed.
     */
    private val travelersAdapter =
        TopTravelerAdapter { viewModel.formatImageUrl(it) }
    private lateinit var countriesAdapter: TopCountryAdapter

    /**
     * Starts as travelersAdapter to match the adapter attached in initViews.
     */
    private var currentAdapter: HeaderItemAdapter<*> = travelersAdapter

    override val layoutResId: Int = R.layout.fragment_top

    override fun initViews(view: View) {
        super.initViews(view)
        // Built here because it needs a Context, which the travelers adapter does not.
        countriesAdapter = TopCountryAdapter(requireContext())
        recyclerView.adapter = travelersAdapter
        travelersAdapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = travelersAdapter.getItem(position)
                // A null item leaves the tap without effect.
                item?.let {
                    viewModel.loadProfile(it.serverId).subscribe {
                        // A null profile is treated as a failed load and shown as a snackbar
                        // instead of navigating.
                        if (it != null) {
                            fragmentListener.navigator.showFragment(
                                CountriesFragment.newInstance(it),
                                true,
                                it
                            )
                        } else
                            showSnackBar(R.string.failed_to_load_information)
                    }.launchIn(closeables)
                }
            }
        })
        // Any checked id other than the two segment buttons is ignored.
        view.findViewById<RadioGroup>(R.id.top_segment_group).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.top_segment_left -> switchAdapter(travelersAdapter)
                R.id.top_segment_right -> switchAdapter(countriesAdapter)
            }
        }
    }

    override fun onRefresh() {
        // The spinner is cleared before forceReload, so it never waits for new data.
        setRefreshing(false)
        viewModel.forceReload()
    }

    override fun onStart() {
        super.onStart()
        viewModel.travelers.subscribe {
            travelersAdapter.setItems(it.toMutableList())
            // The hidden adapter still receives its items here, so they are ready when the user
            // switches to it.
            if (currentAdapter == travelersAdapter)
                currentAdapter.notifyDataSetChanged()
        }.launchIn(closeables)

        viewModel.countries.subscribe {
            countriesAdapter.setItems(it.toMutableList())
            if (currentAdapter == countriesAdapter)
                currentAdapter.notifyDataSetChanged()
        }.launchIn(closeables)

        viewModel.loadTravelers()
        viewModel.loadCountries()
    }

    private val viewModel: TopTravelersViewModel
        get() = travelersViewModel

    /**
     * Attaching the adapter and then calling notifyDataSetChanged shows any items set while it was
     * detached.
     */
    private fun switchAdapter(adapter: HeaderItemAdapter<*>) {
        recyclerView.adapter = adapter
        currentAdapter = adapter
        adapter.notifyDataSetChanged()
    }
}
