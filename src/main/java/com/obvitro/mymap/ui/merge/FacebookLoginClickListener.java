/*
 * Starts a Facebook login from the merge-account screen on click, after first switching the screen
 * into its loading state.
 */
package com.obvitro.mymap.ui.merge;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class FacebookLoginClickListener implements View.OnClickListener {
  final MergeAccountActivity activity;

  FacebookLoginClickListener(MergeAccountActivity mergeAccountActivity) {
    this.activity = mergeAccountActivity;
  }

  @Override
  public final void onClick(View it) {
    MergeAccountActivity.setLoadingState(activity, true);
    // These are the read permissions asked of Facebook: public profile, friends list and email.
    List readPermissions = CollectionsKt.listOf(new String[]{"public_profile",
        "user_friends", "email"});
    LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions);
  }
}
