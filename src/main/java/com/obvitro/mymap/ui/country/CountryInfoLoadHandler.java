/*
 * Takes a loaded CountryInfo and hands it to the visits fragment's adapter, then refreshes only
 * the first row of the list.
 */
package com.obvitro.mymap.ui.country;

import com.lorlatec.x.db.model.CountryInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryInfoLoadHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryVisitsFragment fragment;

    CountryInfoLoadHandler(CountryVisitsFragment countryVisitsFragment) {
        super(1);
        this.fragment = countryVisitsFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        CountryInfo countryInfo = (CountryInfo) obj;
        CountryVisitsFragment.getAdapter(this.fragment).setCountryInfo(countryInfo);
        // Only position 0 is rebound, so the other visit rows are not redrawn by this update.
        CountryVisitsFragment.getAdapter(this.fragment).notifyItemChanged(0);
        return Unit.INSTANCE;
    }
}
