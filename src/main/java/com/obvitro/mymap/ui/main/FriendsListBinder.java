/*
 * Binds a list of results to the friends list fragment. The adapter gets a mutable copy, the
 * fragment shows either its content or the empty-search state, and the whole list is redrawn.
 */
package com.obvitro.mymap.ui.main;

import app.base.BaseListFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FriendsListBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    final FriendsListHolder holder;

    FriendsListBinder(FriendsListHolder friendsListHolder) {
        super(1);
        this.holder = friendsListHolder;
    }

    FriendsListBinder(FriendsListFragment fragment) {
        this(new FriendsListHolder(fragment));
    }

    @Override
    public Unit invoke(Object obj) {
        List results = (List) obj;
        // toMutableList builds a new list, so later changes to the adapter's items do not touch
        // the incoming list.
        FriendsListFragment.getAdapter(this.holder.fragment).setItems(CollectionsKt.toMutableList(results));
        if (results.isEmpty()) {
            FriendsListFragment.setState(this.holder.fragment, BaseListFragment.EmptyState.EMPTY_SEARCH_RESULT);
        } else {
            FriendsListFragment.showContent(this.holder.fragment);
        }

        // The full redraw runs after the state change in both branches, including the empty one.
        FriendsListFragment.getAdapter(this.holder.fragment).notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
