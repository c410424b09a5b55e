/*
 * Keeps the activity's add-visit flag in step with whether the first tab is selected. The options
 * menu is invalidated only when the flag actually changes.
 */
package com.obvitro.mymap.ui.country;

import com.google.android.material.tabs.TabLayout;

public final class CountryTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final CountryDetailsActivity activity;

    CountryTabSelectedListener(CountryDetailsActivity countryDetailsActivity) {
        this.activity = countryDetailsActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    // Refreshes the options menu when the selection moves onto or away from the first tab.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean addVisitEnabled = CountryDetailsActivity.isAddVisitEnabled(this.activity);
        // For example, if the flag is true and the tab at position 2 is selected, false != true,
        // so the flag becomes false and the menu is invalidated; selecting position 0 flips it
        // back. A null tab counts as not first.
        if (addVisitEnabled != (tab != null && tab.getPosition() == 0)) {
            CountryDetailsActivity.setAddVisitEnabled(this.activity, tab != null && tab.getPosition() == 0);
            this.activity.invalidateOptionsMenu();
        }
    }
}
