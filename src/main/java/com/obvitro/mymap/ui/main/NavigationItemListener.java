package com.obvitro.mymap.ui.main;

import android.view.MenuItem;
import android.view.View;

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
        // The drawer is closed after the navigator handles the selection.
        this.activity.getNavigator().onDrawerItemSelected(item, true);
        View drawer = this.activity.findViewById(R.id.drawer_layout);
        // 8388611 is Gravity.START
        ((DrawerLayout) drawer).closeDrawer(8388611);
        // Returning true makes NavigationView show the item as selected.
        return true;
    }
}
