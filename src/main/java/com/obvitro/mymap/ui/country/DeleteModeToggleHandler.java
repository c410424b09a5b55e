/*
 * Reacts to a boolean delete-mode signal. On true, it switches the visits adapter into delete
 * mode, attaches a delete dialog backed by VisitRemovalHandler and an item click listener, then
 * redraws the whole list. False changes nothing.
 */
package com.obvitro.mymap.ui.country;

import app.base.BaseListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteModeToggleHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryVisitsFragment fragment;

    DeleteModeToggleHandler(CountryVisitsFragment countryVisitsFragment) {
        super(1);
        this.fragment = countryVisitsFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        // Unboxing a null value here would throw a NullPointerException.
        boolean enabled = (Boolean) obj;
        if (enabled) {
            CountryVisitsFragment.getAdapter(this.fragment).setDeleteMode(true);
            this.fragment.withDeleteDialog(true, new VisitRemovalHandler(this));
            CountryVisitsFragment.getAdapter(this.fragment).setOnItemClickListener(new VisitItemClickListener(this));
            CountryVisitsFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }
}
