/*
 * Lists the map styles and sends the tapped style's server id to the view model. It then reports
 * the outcome of the change to analytics and the user. initViews wires the adapter and click
 * handler and turns off refresh. onStart subscribes to the style list and the result, adding both
 * subscriptions to closeables.
 */
package map.style.ui

import android.view.View
import androidx.fragment.app.viewModels
import com.obvitro.mymap.R
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Resources
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.MapStyleViewModel
import app.services.addTo
import core.mobile.app.adapters.MapStyleAdapter
import app.help.ListAdapter
import app.analytics.Analytics
import app.base.BaseListFragment
import core.mobile.app.viewmodel.MapViewModelFactory

class MapStyleFragment : BaseListFragment() {
    /**
     * The view model is scoped to this fragment and built by MapViewModelFactory from the
     * activity's application.
     */
    private val viewModel: MapStyleViewModel by viewModels(
        ownerProducer = { this }
    ) {
        MapViewModelFactory(requireActivity().application)
    }
    private val mapStyleAdapter = MapStyleAdapter()

    override val titleResId = R.string.map_theme

    override fun initViews(layoutView: View) {
        super.initViews(layoutView)
        recyclerView.adapter = mapStyleAdapter
        mapStyleAdapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val style = mapStyleAdapter.getItem(position)
                // A position with no item gives null, and the tap is then ignored.
                if (style != null)
                    viewModel.setMapStyle(style.serverId)
            }
        })
        setRefreshEnabled(false)
    }

    override fun onStart() {
        super.onStart()
        viewModel.mapStyles.observe {
            // Every update replaces the whole list and redraws all rows.
            mapStyleAdapter.setItems(it.toList())
            mapStyleAdapter.notifyDataSetChanged()
        }.addTo(closeables)
        // Theme change outcome codes: 1 = success, 4 = no premium, 3 = failure
        viewModel.result.observe {
            when (it) {
                is Success -> Analytics.trackThemeChange(1)
                // This branch compares by equality with one value, unlike the type checks around
                // it; other results fall through to else and are ignored.
                Resources.do_not_have_premium -> {
                    Analytics.trackThemeChange(4)
                    showSnackBar(R.string.do_not_have_premium)
                }
                is Failure -> {
                    Analytics.trackThemeChange(3)
                    showSnackBar(R.string.something_went_wrong_please_try_again)
                }
                else -> Unit
            }
        }.addTo(closeables)
    }
}
