/*
 * Supplies each tab's text from the pager adapter's title list when TabLayoutMediator builds the
 * tabs, so tab i shows the title added for page i.
 */
package com.obvitro.mymap.ui.country;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    final CountryPagerAdapter adapter;

    TabTitleConfigurator(CountryPagerAdapter countryPagerAdapter) {
        this.adapter = countryPagerAdapter;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(this.adapter.getPageTitle(position));
    }
}
