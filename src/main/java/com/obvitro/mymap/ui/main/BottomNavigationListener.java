/*
 * Forwards bottom navigation selections to the main activity's navigator.
 */
package com.obvitro.mymap.ui.main;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

final class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    BottomNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        this.activity.getNavigator().onBottomItemSelected(item);
        // Returning true shows the item as selected in the bottom bar; returning false would leave
        // the selection unchanged.
        return true;
    }
}
