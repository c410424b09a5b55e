/*
 * Shows the travelers of one country in a grid, filtered by the friends flag, and opens a
 * traveler's country list on tap. The country id and the flag come from the arguments set by
 * newInstance and are passed to the view model both on start and on refresh. A tap first loads the
 * user profile and navigates only when that emits a non-null value.
 */
package com.obvitro.mymap.ui.country

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListFragment
import app.services.CoroutineUtils
import app.help.ListAdapter
import app.ui.adapters.VisitTravelersAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import com.lorlatec.x.vm.presentation.country.CountryTravelersViewModel

class CountryTravelersFragment : BaseListFragment()
{
    companion object
    {

        fun newInstance(countryId: Long, friends: Boolean) = CountryTravelersFragment().apply {
            arguments = Bundle().apply {
                putLong("countryId", countryId)
                putBoolean("friends", friends)
            }
        }
    }

    private val viewModel by viewModels<CountryTravelersViewModel> { MapViewModelFactory(requireActivity().application) }
    /**
     * The adapter is built with the fragment, but the lambda reaches viewModel only when the
     * adapter asks for an image URL.
     */
    private val adapter = VisitTravelersAdapter { viewModel.getImageUrl(it) }

    /**
     * -1 when there are no arguments; newInstance always sets them.
     */
    private val countryId by lazy {
        arguments?.getLong("countryId") ?: -1
    }

    private val friends by lazy {
        arguments?.getBoolean("friends") ?: false
    }

    override fun loadData()
    {
        setRefreshing(false)
        viewModel.load(friends, countryId)
    }

    override fun onStart()
    {
        super.onStart()
        // Emptiness is checked on the adapter after setItems, so it reflects the list just set.
        CoroutineUtils.track(viewModel.travelers.subscribe { list ->
            adapter.setItems(list.toMutableList())
            if (adapter.isEmpty()) {
                showEmptyState(EmptyState.EMPTY_SEARCH_RESULT)
            } else {
                hideEmptyState()
            }
            adapter.notifyDataSetChanged()
        }, closeables)
        viewModel.load(friends, countryId)
    }

    override fun initViews(view: View)
    {
        super.initViews(view)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = adapter.getItem(position)
                item?.let {
                    val userId = it.id
                    // Each tap starts another subscription, kept in closeables with the others.
                    CoroutineUtils.track(viewModel.loadUserProfile(userId).subscribe { profile ->
                        profile?.let {
                            // The non-null profile value is used both as the user id for
                            // CountriesFragment and as the last showFragment argument.
                            fragmentListener.navigator.showFragment(CountriesFragment.newInstance(it), true, it)
                        }
                    }, closeables)
                }
            }
        })
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Three columns per row.
        return GridLayoutManager(context, 3)
    }
}
