/*
 * Shows a selectable region list inside a host container the activity supplies. inflateInto must
 * run first because it stores the root that dismiss later hides and empties. loadRegions seeds the
 * adapter's selected set and then, within the controller's coroutine scope, replaces the list on
 * each emission of the region flow. getSelectedRegions exposes the adapter's selected set, which
 * the activity copies before dismissing.
 */
package com.obvitro.mymap.ui.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.controller.BaseController;
import app.services.Resource;
import app.ui.adapters.RegionAdapter;
import app.services.CoroutineUtils;

import com.obvitro.mymap.R;
import com.lorlatec.x.db.model.Region;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RegionListController extends BaseController {

    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView recyclerView;
    private ViewGroup root;
    private final RegionAdapter regionAdapter = new RegionAdapter();

    @Override
    public void dismiss() {
        super.dismiss();
        // Every child of the host container is removed, not only this list, and the container is
        // hidden again.
        this.root.setVisibility(View.GONE);
        this.root.removeAllViews();
    }

    public void inflateInto(ViewGroup root) {
        this.root = root;
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        // With attachToRoot set to true, inflate returns root itself, so the two lookups below
        // search the whole host container.
        View view = inflater.inflate(R.layout.view_list_recycler, root, true);
        this.recyclerView = view.findViewById(R.id.list_view);
        this.swipeRefreshView = view.findViewById(R.id.swipe_to_refresh_view);
        // Pull-to-refresh is turned off, so the list changes only through loadRegions.
        this.swipeRefreshView.setEnabled(false);
        this.recyclerView.setAdapter(this.regionAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        root.setVisibility(View.VISIBLE);
    }

    public final Set<Region> getSelectedRegions() {
        return this.regionAdapter.getSelectedItems();
    }

    public final void loadRegions(Resource<List<Region>> regionFlow, Set<Region> selectedRegions) {
        // The preset selection is added before any data arrives, so items are already marked when
        // the first emission draws them.
        this.regionAdapter.getSelectedItems().addAll(selectedRegions);
        CoroutineUtils.launchIn(regionFlow.onEach(new Function1() {
            public final Object invoke(Object value) {
                List it = (List)value;
                // Each emission replaces the whole item list with a mutable copy and redraws every
                // row.
                regionAdapter.setItems(CollectionsKt.toMutableList(it));
                regionAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        }), this.getScope());
    }
}
