/*
 * Lists the visits for one country in the list screen provided by BaseListFragment. The country id
 * comes from the arguments; if there are no arguments, no loading, menu or mode setup happens.
 * initViews creates the adapter and hands this fragment to handler objects, and the companion
 * exposes private members to code that holds the fragment. onStart subscribes to the view model's
 * visits and then starts loading, and each subscription is tied to closeables.
 */
package com.obvitro.mymap.ui.country

import android.view.View
import androidx.fragment.app.viewModels
import app.services.disposeWith
import app.ui.adapters.VisitAdapter
import app.base.BaseListFragment
import app.base.BaseListFragment.EmptyState
import core.mobile.app.viewmodel.MapViewModelFactory
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel

class CountryVisitsFragment : BaseListFragment() {

    /**
     * Created on first access with a factory that needs the application, so it can only be reached
     * once the fragment is attached.
     */
    private val viewModelHolder = viewModels<VisitsListViewModel> {
        MapViewModelFactory(requireActivity().application)
    }
    private val viewModel
        get() = viewModelHolder.value
    /**
     * Null only when no arguments were set. If the arguments lack the key, getLong gives 0, so the
     * id becomes 0L.
     */
    private val countryIdHolder
            by lazy { arguments?.getLong("countryId") }
    private val countryId
            get() = countryIdHolder
    private lateinit var adapter: VisitAdapter
    private var awaitingResult = false

    companion object {
        @JvmStatic
        fun getAdapter(fragment: CountryVisitsFragment) = fragment.adapter

        @JvmStatic
        fun getViewModelOf(fragment: CountryVisitsFragment) = fragment.viewModel

        @JvmStatic
        fun getDisposables(fragment: CountryVisitsFragment) = fragment.closeables

        @JvmStatic
        fun getCountryIdFrom(fragment: CountryVisitsFragment) = fragment.countryId

        /**
         * When set to true, the next visits update that has no items finishes the activity instead
         * of showing the empty state.
         */
        @JvmStatic
        fun setAwaitingResult(fragment: CountryVisitsFragment, awaiting: Boolean) {
            fragment.awaitingResult = awaiting
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)

        setRefreshEnabled(true)
        // The adapter is lateinit and is assigned only here, and onStart's observer uses it, so
        // initViews has to run before onStart.
        adapter = VisitAdapter(requireContext())
        recyclerView.setAdapter(adapter)

        countryId?.let { id ->
            viewModel.loadCountryInfo(id).observe(CountryInfoLoadHandler(this)).disposeWith(closeables)
            adapter.setMenuClickListener(CountryMenuClickHandler(this, id))
        }
        countryId?.let {
            viewModel.getIsOwnVisits(it, DeleteModeToggleHandler(this))
        }
    }

    override fun onRefresh() {
        // Hides the pull-to-refresh spinner at once; the list changes when the view model pushes
        // new visits after forceReload.
        setRefreshing(false)
        countryId?.let { viewModel.forceReload(it) }
    }

    override fun onStart() {
        super.onStart()
        viewModel.visits.observe {
            // Leave the screen when the awaited update left no visits
            if (awaitingResult && it.isEmpty()) {
                requireActivity().finish()
            } else {
                // Any update that does not close the screen clears the flag, so only the first
                // update after setAwaitingResult can finish the activity.
                awaitingResult = false
                adapter.setItems(it.toList())
                if (it.isEmpty()) {
                    showEmptyState(EmptyState.EMPTY_SEARCH_RESULT)
                } else {
                    hideEmptyState()
                }
                adapter.notifyDataSetChanged()
            }
        }.disposeWith(closeables)
        // Loading starts only after the visits observer is in place.
        countryId?.let { viewModel.start(it) }
    }
}
