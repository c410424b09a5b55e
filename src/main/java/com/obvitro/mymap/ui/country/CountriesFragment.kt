/*
 * Shows a list of countries, either for the user id passed in or, without one, a list not tied to
 * any user, and opens a details screen for a tapped country. The user id travels from the fragment
 * arguments into every view model call: loading, forced reload and the user name lookup. onStart
 * subscribes to the countries stream, then asks for the load, and tracks both subscriptions in
 * closeables. The overlap menu is offered only when a user id is present.
 */
package com.obvitro.mymap.ui.country

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseListFragment
import app.services.CoroutineUtils
import app.help.ListAdapter
import app.ui.adapters.CountriesAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.main.OverlapFragment
import com.lorlatec.x.vm.presentation.country.CountriesListViewModel

class CountriesFragment : BaseListFragment() {

    companion object {

        /**
         * Arguments are attached only when a user id is given, so newInstance() leaves them null
         * and userId below resolves to null.
         */
        fun newInstance(userId: Long? = null): CountriesFragment {
            val fragment = CountriesFragment()
            if (userId != null) {
                val args = Bundle()
                args.putLong("userIdKey", userId)
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * Lazy so the read happens after newInstance has set the arguments; null when the fragment has
     * no arguments.
     */
    private val userId by lazy {
        arguments?.getLong("userIdKey")
    }

    private val viewModel by viewModels<CountriesListViewModel> {
        MapViewModelFactory(requireActivity().application)
    }

    private lateinit var adapter: CountriesAdapter

    override fun initViews(view: View) {
        super.initViews(view)
        setRefreshEnabled(true)
        adapter = CountriesAdapter(requireContext())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val countryModel = adapter.getItem(position)
                // Items without an id are ignored, so tapping them does nothing.
                countryModel?.id?.let { id ->
                    val intent = Intent(requireContext(), CountryDetailsActivity::class.java)
                    val args = Bundle()
                    args.putLong("countryId", id)
                    intent.putExtras(args)
                    startActivity(intent)
                }
            }
        })
        // The menu appears only for user-specific lists, matching the userId check in
        // onOptionsItemSelected.
        setHasOptionsMenu(userId != null)
    }

    override fun loadData() {
        // The refresh spinner is stopped at once; the reloaded data reaches the screen only
        // through the countries subscription made in onStart.
        setRefreshing(false)
        viewModel.forceReload(userId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_countries_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_show_overlap -> {
                userId?.let {
                    fragmentListener.navigator.showFragment(OverlapFragment.newInstance(it), true, it)
                }
                // The item is reported as handled even when userId is null and nothing is shown.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each emission replaces all adapter items, shows the empty state for an empty list and
        // redraws the whole list.
        CoroutineUtils.track(viewModel.countries.subscribe { list ->
            adapter.setItems(list.toMutableList())
            if (list.isEmpty()) {
                showEmptyState(EmptyState.EMPTY_SEARCH_RESULT)
            } else {
                hideEmptyState()
            }
            adapter.notifyDataSetChanged()
        }, closeables)
        viewModel.loadCountries(userId)
        // This lookup also runs with a null userId; a name is shown as a message only when it is
        // non-null.
        CoroutineUtils.track(viewModel.getUserName(userId).subscribe { name ->
            name?.let {
                fragmentListener.showMessage(it)
            }
        }, closeables)
    }
}
