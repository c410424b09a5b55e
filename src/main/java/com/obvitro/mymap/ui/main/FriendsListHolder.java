package com.obvitro.mymap.ui.main;

/**
 * The friends screen whose list a SearchResultsHandler fills.
 */
final class SearchHolder {
    final FriendsListFragment fragment;

    SearchHolder(FriendsListFragment fragment) {
        this.fragment = fragment;
    }
}
