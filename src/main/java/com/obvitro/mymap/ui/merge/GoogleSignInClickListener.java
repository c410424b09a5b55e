/*
 * Starts Google sign-in from the merge-account screen on click. It sets the loading state, then
 * launches the client's sign-in intent with the activity's request code, so the result comes back
 * to that activity's onActivityResult.
 */
package com.obvitro.mymap.ui.merge;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class GoogleSignInClickListener implements View.OnClickListener {

  final MergeAccountActivity activity;
  final com.google.android.gms.auth.api.signin.GoogleSignInClient client;

  GoogleSignInClickListener(MergeAccountActivity mergeAccountActivity, com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient) {
    this.activity = mergeAccountActivity;
    this.client = googleSignInClient;
  }

  @Override
  public final void onClick(View it) {
    MergeAccountActivity.setLoadingState(activity, true);
    Intrinsics.checkNotNullExpressionValue(client, "client");
    activity.startActivityForResult(client.getSignInIntent(), MergeAccountActivity.getRequestCode(activity));
  }
}
