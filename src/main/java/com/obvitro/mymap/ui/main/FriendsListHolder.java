package com.obvitro.mymap.ui.main;

/**
 * The friends screen whose list a FriendsListBinder fills.
 */
final class FriendsListHolder {
    final FriendsListFragment fragment;

    FriendsListHolder(FriendsListFragment fragment) {
        this.fragment = fragment;
    }
}
