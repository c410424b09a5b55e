package com.obvitro.mymap.ui.main;

/**
 * Holds the map fragment whose chip ChipTitleUpdater fills.
 */
final class ChipHolder {
    final MapWebViewFragment fragment;

    ChipHolder(MapWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
