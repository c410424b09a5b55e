/*
 * Passes a drawer menu selection to the activity's navigator with true as the second argument,
 * then closes the drawer from the start edge.
 */
package com.obvitro.mymap.ui.main;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obvitro.mymap.R;
import com.google.android.material.navigation.NavigationView;

final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    NavigationItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        this.activity.getNavigator().onDrawerItemSelected(item, true);
        DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected in the navigation view.
        return true;
    }
}
