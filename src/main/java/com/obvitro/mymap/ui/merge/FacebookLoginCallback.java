package com.obvitro.mymap.ui.merge;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.v;
import com.lorlatec.x.vm.presentation.MergeAccountViewModel;

import kotlin.C.c.q;

/**
 * Receives the Facebook login result and hands its access token string to the merge view model.
 */
public final class FacebookLoginCallback implements FacebookCallback<v> {

  final MergeAccountActivity activity;

  @Override
  public void onSuccess(v loginResult) {
    // A null result is ignored, so nothing reaches the view model.
    if (loginResult != null) {
      MergeAccountViewModel viewModel = MergeAccountActivity.getViewModel(activity);
      AccessToken accessToken = loginResult.a();
      q.c(accessToken, "loginResult.accessToken");
      String accessTokenString = accessToken.getToken();
      q.c(accessTokenString, "loginResult.accessToken.token");
      viewModel.loginFacebook(accessTokenString);
    }
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onError(FacebookException exception) {
    // Errors are only logged; no state is changed here.
    d.b.a.e.a errorLoggingUtility = d.b.a.e.a.b;
    d.b.a.e.a.a(exception);
  }

  FacebookLoginCallback(MergeAccountActivity mergeAccountActivity) {
    this.activity = mergeAccountActivity;
  }

}
