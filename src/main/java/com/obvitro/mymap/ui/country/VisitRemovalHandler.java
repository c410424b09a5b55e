/*
 * Receives a list position through the delete dialog registered with withDeleteDialog and looks up
 * the visit at that position. It flags the fragment as awaiting a result, then asks the view model
 * to remove the visit by its server id.
 */
package com.obvitro.mymap.ui.country;

import com.lorlatec.x.db.model.Visit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class VisitRemovalHandler extends Lambda implements Function1 {
    final DeleteModeToggleHandler handler;

    VisitRemovalHandler(DeleteModeToggleHandler deleteModeToggleHandler) {
        super(1);
        this.handler = deleteModeToggleHandler;
    }

    @Override
    public Object invoke(Object obj) {
        // The position arrives boxed as a Number; a position with no visit is skipped.
        int position = ((Number) obj).intValue();
        Visit visit = CountryVisitsFragment.getAdapter(this.handler.fragment).getItem(position);
        if (visit != null) {
            CountryVisitsFragment.setAwaitingResult(this.handler.fragment, true);
            CountryVisitsFragment.getViewModelOf(this.handler.fragment).removeVisit(visit.getServerId());
        }

        return Unit.INSTANCE;
    }
}
