/*
 * Lets the user pick several countries from a four-column grid and save them as visits in one
 * action. After the fragment starts, countries stream from the view model into the adapter. Each
 * search box edit sends a trimmed query, or null for blank text, to the view model. The save menu
 * item reads the adapter's selected codes, shows a loading view while the visits are added, and
 * leaves the screen on success.
 */
package com.obvitro.mymap.ui.add

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.services.addTo
import app.ui.adapters.QuickAddAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import app.base.BaseListFragment
import com.obvitro.mymap.R
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.QuickAddVisitsViewModel

class QuickAddFragment : BaseListFragment() {

    private val viewModel: QuickAddVisitsViewModel by viewModels {
        MapViewModelFactory(requireActivity().application)
    }
    /**
     * NONE skips locking, so the adapter must only be first read from one thread; lifecycle and
     * menu callbacks all run on the main thread.
     */
    private val adapter: QuickAddAdapter by lazy(LazyThreadSafetyMode.NONE) {
        QuickAddAdapter(requireContext())
    }
    /**
     * Assigned in initViews; the save handler reads it, so saving must not happen before the view
     * exists.
     */
    private lateinit var loadingView: View

    override val layoutResId = R.layout.fragment_quick_add
    override val titleResId: Int = R.string.quick_add_title

    override fun onStart() {
        super.onStart()
        viewModel.countries
            .subscribe {
                // Each emission replaces the whole list and redraws every cell, with no per-item
                // diff.
                adapter.setItems(it.toList())
                adapter.notifyDataSetChanged()
            }
            .addTo(closeables)

        viewModel.loadCountries(null)
        viewModel.start()
    }

    override fun onRefresh() {
        // The refresh spinner is hidden at once rather than when the reload ends.
        setRefreshing(false)
        viewModel.loadCountries(null)
    }

    override fun initViews(view: View) {
        super.initViews(view)

        recyclerView.adapter = adapter
        loadingView = view.findViewById(R.id.quick_add_loading_view)

        val searchView = view.findViewById<TextView>(R.id.quick_add_search_view)
        searchView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(e: Editable?) {
                // Blank input such as three spaces becomes null, and "  Spain " is sent as
                // "Spain".
                viewModel.search(if (e == null || e.isBlank()) null else e.trim().toString())
            }

        })
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_trip, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                val selectedCodes = adapter.selectedCodes
                // With nothing selected, save just closes the screen without calling the view
                // model.
                if (selectedCodes.isEmpty()) {
                    fragmentListener.navigator.popBackStack()
                } else {
                    loadingView.visibility = View.VISIBLE
                    viewModel.addVisits(selectedCodes)
                        .subscribe {
                            loadingView.visibility = View.GONE
                            // Any result other than Success keeps the user here with an error
                            // message so they can retry.
                            if (it is Success) {
                                fragmentListener.navigator.popBackStack()
                            } else {
                                showSnackBar(R.string.something_went_wrong_please_try_again)
                            }
                        }
                        .addTo(closeables)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The inflated trip menu's delete item is hidden each time the menu is prepared; the safe
        // call skips this if the menu has no such item.
        menu.findItem(R.id.action_delete)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

}
