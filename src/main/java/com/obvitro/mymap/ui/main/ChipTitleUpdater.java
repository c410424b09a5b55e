/*
 * When run, makes the map fragment's chip container visible and writes the given title into its
 * chip text view, reaching the fragment through a ChipHolder.
 */
package com.obvitro.mymap.ui.main;

import android.view.View;

final class ChipTitleUpdater implements Runnable {
    final ChipHolder holder;
    final String title;

    ChipTitleUpdater(ChipHolder chipHolder, String title) {
        this.holder = chipHolder;
        this.title = title;
    }

    @Override
    public final void run() {
        MapWebViewFragment.getChipContainerView(this.holder.fragment).setVisibility(View.VISIBLE);
        MapWebViewFragment.getChipTitleView(this.holder.fragment).setText(this.title);
    }
}
