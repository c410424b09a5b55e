/*
 * Treats any click on the view it is attached to as a back press on the main activity.
 */
package com.obvitro.mymap.ui.main;

import android.view.View;

final class DrawerBackPressListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerBackPressListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
