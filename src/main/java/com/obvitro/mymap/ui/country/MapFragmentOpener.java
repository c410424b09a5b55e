/*
 * Given a user id, builds a MapWebViewFragment that holds the id in its arguments bundle and shows
 * it through the activity's navigator. It then invalidates the options menu so the menu is
 * rebuilt. A null id does nothing.
 */
package com.obvitro.mymap.ui.country;

import android.os.Bundle;

import com.obvitro.mymap.ui.main.MapWebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MapFragmentOpener extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryDetailsActivity activity;

    MapFragmentOpener(CountryDetailsActivity countryDetailsActivity) {
        super(1);
        this.activity = countryDetailsActivity;
    }

    @Override
    public Unit invoke(Object obj) {
        Long id = (Long) obj;
        if (id != null) {
            long userId = id.longValue();
            MapWebViewFragment mapWebViewFragment = new MapWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(MapWebViewFragment.USER_ID_KEY, userId);
            // Arguments are attached before showFragment is called, because a fragment's arguments
            // cannot be replaced once its state has been saved.
            mapWebViewFragment.setArguments(bundle);
            this.activity.getNavigator().showFragment(mapWebViewFragment, true, userId);
            this.activity.invalidateOptionsMenu();
        }

        return Unit.INSTANCE;
    }
}
