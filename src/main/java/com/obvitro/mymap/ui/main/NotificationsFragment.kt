/*
 * Lists notifications in the base list screen. onStart starts the view model, then binds the
 * notification stream to the adapter and the empty state, then requests a load. Tapping a
 * notification that has an owner loads that owner's profile and opens CountriesFragment with it. A
 * null profile is ignored with no message. Every subscription is added to closeables.
 */
package com.obvitro.mymap.ui.main

import android.view.View
import androidx.fragment.app.viewModels
import app.ui.adapters.NotificationsAdapter
import app.help.ListAdapter
import app.base.BaseListFragment
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.bind
import com.obvitro.mymap.ui.country.CountriesFragment
import com.lorlatec.x.vm.presentation.NotificationsListViewModel

class NotificationsFragment : BaseListFragment() {
    private val viewModelLazy = viewModels<NotificationsListViewModel> { MapViewModelFactory(requireActivity().application) }

    private val notificationsViewModel
        get() = viewModelLazy.value

    /**
     * The lambda reads the lazy view model only when an image URL is needed, not when the adapter
     * is built.
     */
    private val adapter = NotificationsAdapter { notificationsViewModel.uriToImageUrl(it) }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                val item = adapter.getItem(position)
                if (item != null) {
                    // Notifications with no owner ignore the tap.
                    item.owner?.run {
                        // Each tap binds a new profile subscription into closeables, so repeated
                        // taps add one subscription each.
                        bind(notificationsViewModel.loadProfile(this.id).observe {
                            if (it != null) {
                                fragmentListener.navigator.showFragment(
                                    CountriesFragment.newInstance(it),
                                    true,
                                    it
                                )
                            }
                        }, closeables)
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        notificationsViewModel.forceReload()
        // The spinner is cleared right after the reload is requested; results arrive through the
        // notification observer.
        setRefreshing(false)
    }

    override fun onStart() {
        super.onStart()
        notificationsViewModel.onStart()
        bind(notificationsViewModel.notification.observe {
            // The adapter always gets the list, even when empty, so old rows are cleared before
            // the empty state shows.
            adapter.setItems(it.toMutableList())
            if (it.isEmpty()) {
                showEmptyState(EmptyState.EMPTY_SEARCH_RESULT)
            } else {
                hideEmptyState()
            }
            adapter.notifyDataSetChanged()
        }, closeables)
        // The load is requested after the observer is bound, so its result comes through the
        // observer above.
        notificationsViewModel.loadNotifications()
    }
}
