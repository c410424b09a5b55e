/*
 * Shows the user's friends in the base list screen. Tapping a row asks the view model for that
 * friend's profile. A loaded profile opens CountriesFragment, and a null result shows a snackbar.
 * In onStart, isSocial decides the screen: when true, the friends stream is bound to
 * FriendsListBinder and a load starts. When false, only the social-login empty state is shown. The
 * companion gives FriendsListBinder access to the adapter and to the empty-state switches.
 */
package com.obvitro.mymap.ui.main

import android.view.View
import androidx.fragment.app.viewModels
import app.ui.adapters.FriendsAdapter
import app.help.ListAdapter
import app.base.BaseListFragment
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.bind
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.country.CountriesFragment
import com.lorlatec.x.vm.presentation.FriendsListViewModel

class FriendsListFragment : BaseListFragment() {

    /**
     * The factory lambda calls requireActivity(), so the view model can only be resolved once the
     * fragment is attached.
     */
    private val viewModelLazy = viewModels<FriendsListViewModel> { MapViewModelFactory(requireActivity().application) }

    private val friendsViewModel
        get() = viewModelLazy.value
    /**
     * The adapter is built with the fragment, but the lambda reads friendsViewModel only when an
     * image URL is needed, so the lazy view model is not touched at construction.
     */
    private val adapter = FriendsAdapter { friendsViewModel.imageToUrl(it) }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                val item = adapter.getItem(position)
                // getItem can return null for a position with no item; such a tap does nothing.
                if (item != null) {
                    friendsViewModel.loadProfile(item.serverId) {
                        // A null profile from loadProfile counts as a failed load.
                        if (it != null) {
                            fragmentListener.navigator.showFragment(
                                CountriesFragment.newInstance(it),
                                true,
                                it
                            )
                        } else {
                            showSnackBar(R.string.failed_to_load_information)
                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        // The spinner is cleared at once; new data arrives later through the bound friends stream.
        setRefreshing(false)
        friendsViewModel.forceReload()
    }

    override fun onStart() {
        super.onStart()
        friendsViewModel.isSocial.observe { isSocial ->
            if (isSocial) {
                bind(friendsViewModel.friends.observe(FriendsListBinder(this)), closeables)
                // The load is started after the binder is attached, so its result reaches the list
                // through that binder.
                friendsViewModel.loadFriends()
            } else {
                showEmptyState(EmptyState.REQUIRE_SOCIAL_LOGIN)
            }
        }
    }

    /** The accessors that FriendsListBinder calls. */
    companion object {
        @JvmStatic
        fun getAdapter(fragment: FriendsListFragment): FriendsAdapter = fragment.adapter

        @JvmStatic
        fun setState(fragment: FriendsListFragment, state: EmptyState) = fragment.showEmptyState(state)

        @JvmStatic
        fun showContent(fragment: FriendsListFragment) = fragment.hideEmptyState()
    }
}
