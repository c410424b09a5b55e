/*
 * Opens EditTripActivity for the clicked visit in the country visits list, after marking the
 * fragment as awaiting a result. DeleteModeToggleHandler installs it when delete mode is switched
 * on.
 */
package com.obvitro.mymap.ui.country;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvitro.mymap.ui.add.EditTripActivity;
import com.lorlatec.x.db.model.Visit;

import common.app.core.adapter.listener.ItemClickSupport;

public final class VisitItemClickListener implements ItemClickSupport.OnItemClickListener {
    final DeleteModeToggleHandler handler;

    VisitItemClickListener(DeleteModeToggleHandler deleteModeToggleHandler) {
        this.handler = deleteModeToggleHandler;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position with no visit, where getItem returns null, is ignored.
        Visit visit = CountryVisitsFragment.getAdapter(this.handler.fragment).getItem(position);
        if (visit != null) {
            CountryVisitsFragment.setAwaitingResult(this.handler.fragment, true);
            Activity activity = this.handler.fragment.requireActivity();
            long serverId = visit.getServerId();
            Intent intent = new Intent(activity, EditTripActivity.class);
            // The visit is identified by its server id under the "VisitServerIdKey" extra, which
            // the receiving activity has to read with the same key.
            intent.putExtra("VisitServerIdKey", serverId);
            activity.startActivity(intent);
        }

    }
}
