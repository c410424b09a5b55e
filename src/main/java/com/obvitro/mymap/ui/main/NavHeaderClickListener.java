/*
 * Closes the navigation drawer from the start edge when the header's user profile view is clicked;
 * clicks on any other view are ignored.
 */
package com.obvitro.mymap.ui.main;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obvitro.mymap.R;

final class NavHeaderClickListener implements View.OnClickListener {
    final MainActivity activity;

    NavHeaderClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.nav_header_user_profile) {
            DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

    }
}
