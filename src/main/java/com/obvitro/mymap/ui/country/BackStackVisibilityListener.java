package com.obvitro.mymap.ui.country;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.FragmentManager;

final class BackStackVisibilityListener implements FragmentManager.OnBackStackChangedListener {
    final CountryDetailsActivity activity;

    BackStackVisibilityListener(CountryDetailsActivity countryDetailsActivity) {
        this.activity = countryDetailsActivity;
    }

    // Tabs are only shown while the back stack is empty.
    @Override
    public final void onBackStackChanged() {
        HorizontalScrollView tabLayout = CountryDetailsActivity.tabLayoutOf(this.activity);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // GONE also drops the tab strip from layout, unlike INVISIBLE.
        tabLayout.setVisibility(supportFragmentManager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
