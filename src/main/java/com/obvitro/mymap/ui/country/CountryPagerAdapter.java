/*
 * Backs a ViewPager2 with a list of fragments and a matching list of tab titles, both filled by
 * addFragment. The page count and each page come straight from these lists.
 */
package com.obvitro.mymap.ui.country;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class CountryPagerAdapter extends FragmentStateAdapter {
    /**
     * fragments and titles are parallel lists, where index i of each describes the same page;
     * addFragment is the only place either list grows, which keeps them aligned.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public CountryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public final String getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position, not a fresh fragment.
        return this.fragments.get(position);
    }
}
