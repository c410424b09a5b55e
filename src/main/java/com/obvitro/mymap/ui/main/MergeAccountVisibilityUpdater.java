/*
 * Shows or hides the drawer's merge-account menu item according to the current account provider.
 */
package com.obvitro.mymap.ui.main;

import android.view.MenuItem;

import com.obvitro.mymap.R;
import com.google.android.material.navigation.NavigationView;
import com.lorlatec.x.db.model.AccountProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MergeAccountVisibilityUpdater extends Lambda<Unit> implements Function1<Object, Unit> {
    final NavigationView navigationView;

    MergeAccountVisibilityUpdater(NavigationView navigationView) {
        super(1);
        this.navigationView = navigationView;
    }

    // Merging is only offered for local accounts.
    @Override
    public Unit invoke(Object obj) {
        AccountProvider provider = (AccountProvider) obj;
        MenuItem item = this.navigationView.getMenu().findItem(R.id.nav_merge_account);
        // A null provider hides the item, as does a remote one; only a non-null provider whose
        // isRemote() returns false shows it.
        item.setVisible(provider != null && !provider.isRemote());
        return Unit.INSTANCE;
    }
}
