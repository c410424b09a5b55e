/*
 * Dispatches clicks on the country header menu by item id. The favourite item calls
 * triggerFavourite on the view model, and the info item loads the country info once and shows it
 * in a dialog through CountryInfoDialogLauncher. The info subscription is added to the fragment's
 * disposables. Any other id is ignored.
 */
package com.obvitro.mymap.ui.country;

import com.obvitro.mymap.R;

import app.services.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryMenuClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryVisitsFragment fragment;
    final long countryId;

    CountryMenuClickHandler(CountryVisitsFragment countryVisitsFragment, long countryId) {
        super(1);
        this.fragment = countryVisitsFragment;
        this.countryId = countryId;
    }

    @Override
    public Unit invoke(Object obj) {
        // The argument is a menu item id, boxed as a Number.
        switch (((Number) obj).intValue()) {
            case R.id.visit_country_header_favourite: {
                // The favourite branch uses the id read from the fragment, not the countryId
                // field; if that id is null, nothing is triggered.
                Long favouriteId = CountryVisitsFragment.getCountryIdFrom(this.fragment);
                if (favouriteId != null) {
                    long countryId = favouriteId.longValue();
                    CountryVisitsFragment.getViewModelOf(this.fragment).triggerFavourite(countryId);
                }
                break;
            }
            case R.id.visit_country_header_info:
                CoroutineUtils.addTo(CountryVisitsFragment.getViewModelOf(this.fragment).loadOnceCountryInfo(this.countryId).subscribe(new CountryInfoDialogLauncher(this)), CountryVisitsFragment.getDisposables(this.fragment));
                break;
            default:
                break;
        }

        return Unit.INSTANCE;
    }
}
