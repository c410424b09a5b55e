package com.obvitro.mymap.ui.merge;

import android.view.View;

import com.facebook.login.r;

import java.util.List;

import kotlin.w.q;

final class FacebookLoginClickListener implements View.OnClickListener {
  final MergeAccountActivity activity;

  FacebookLoginClickListener(MergeAccountActivity mergeAccountActivity) {
    this.activity = mergeAccountActivity;
  }

  @Override
  public final void onClick(View it) {
    // Loading is shown first. Login then starts with three read permissions: public_profile,
    // user_friends and email.
    MergeAccountActivity.setLoadingState(activity, true);
    List readPermissions = q.E(new String[]{"public_profile",
        "user_friends", "email"});
    r.a().d(activity, readPermissions);
  }
}
