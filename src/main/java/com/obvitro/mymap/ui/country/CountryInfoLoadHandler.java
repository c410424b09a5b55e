package com.obvitro.mymap.ui.country;

import com.lorlatec.x.db.model.CountryInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryInfoLoadHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryVisitsFragment presenter;

    CountryInfoLoadHandler(CountryVisitsFragment countryVisitsFragment) {
        super(1);
        this.presenter = countryVisitsFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        CountryInfo countryInfo = (CountryInfo) obj;
        // The country info is shown by the adapter item at position 0, so only that item is
        // rebound.
        CountryVisitsFragment.getAdapter(this.presenter).setCountryInfo(countryInfo);
        CountryVisitsFragment.getAdapter(this.presenter).notifyItemChanged(0);
        return Unit.INSTANCE;
    }
}
