/*
 * Shows how a user's visited countries overlap, as a list split into sections. newInstance stores
 * the user id in the arguments. onStart subscribes to the view model's countries result first and
 * then asks it to load for that id. A Success fills the adapter's sections and shows or hides the
 * empty state by the total entry count. A Failure only shows a snackbar. The subscription is bound
 * to closeables, and pull-to-refresh is turned off in initViews.
 */
package com.obvitro.mymap.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.obvitro.mymap.R
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.OverlapViewModel
import app.base.BaseListFragment
import app.ui.adapters.CountryOverlapAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.launchIn

class OverlapFragment : BaseListFragment() {

    companion object {
        fun newInstance(userId: Long) = OverlapFragment().apply {
            // The key must match the one userId reads back.
            arguments = Bundle().apply { putLong("userIdKey", userId) }
        }
    }

    private val overlapViewModel by viewModels<OverlapViewModel> {
        MapViewModelFactory(requireActivity().application)
    }
    private lateinit var overlapAdapter: CountryOverlapAdapter
    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val userId: Long by lazy { arguments?.getLong("userIdKey") ?: 0L }

    override val titleResId = R.string.overlap_title

    override fun initViews(view: View) {
        super.initViews(view)
        overlapAdapter = CountryOverlapAdapter(requireContext())
        recyclerView.adapter = overlapAdapter
        setRefreshEnabled(false)
    }

    override fun onStart() {
        super.onStart()
        overlapViewModel.countries.subscribe {
            when (it) {

                is Success -> {
                    // No entries across all sections means there is nothing to show
                    if (it.get().values.map { it.size }.reduce { a, b -> a + b } == 0)
                        showEmptyState(EmptyState.EMPTY_SEARCH_RESULT) else hideEmptyState()
                    // For example, sections of sizes 2, 0 and 3 sum to 5, so the empty state is
                    // hidden before the sections are set.
                    overlapAdapter.setSections(it.get())
                    overlapAdapter.notifyDataSetChanged()
                }

                is Failure -> showSnackBar(R.string.failed_to_load_information)
            }
        }.launchIn(closeables)

        // Called after subscribing, so the result of this load is observed.
        overlapViewModel.load(userId)
    }
}

/**
 * Lets the Success branch read the wrapped value through get().
 */
private fun <T> Success<T>.get(): T = value
