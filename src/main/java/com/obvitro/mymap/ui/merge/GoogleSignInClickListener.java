package com.obvitro.mymap.ui.merge;

import android.view.View;

import kotlin.C.c.q;

final class GoogleSignInClickListener implements View.OnClickListener {

  final MergeAccountActivity activity;
  final com.google.android.gms.auth.api.signin.b_2 client;

  GoogleSignInClickListener(MergeAccountActivity mergeAccountActivity, com.google.android.gms.auth.api.signin.b_2 googleSignInClient) {
    this.activity = mergeAccountActivity;
    this.client = googleSignInClient;
  }

  @Override
  public final void onClick(View it) {
    // Loading is shown first. The sign-in result returns to the activity's onActivityResult,
    // tagged with the activity's request code.
    MergeAccountActivity.setLoadingState(activity, true);
    com.google.android.gms.auth.api.signin.b_2 signInClient = client;
    q.c(signInClient, "client");
    activity.startActivityForResult(signInClient.l(), MergeAccountActivity.getRequestCode(activity));
  }
}
