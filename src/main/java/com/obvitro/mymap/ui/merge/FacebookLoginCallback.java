/*
 * Receives the Facebook login outcome for the merge-account screen. On success it takes the access
 * token string from the result and passes it to the screen's view model through loginFacebook. On
 * error it logs the exception. It holds the activity only to reach that view model.
 */
package com.obvitro.mymap.ui.merge;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lorlatec.x.vm.presentation.MergeAccountViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

  final MergeAccountActivity activity;

  @Override
  public void onSuccess(LoginResult loginResult) {
    // A null result is ignored, so nothing is sent to the view model.
    if (loginResult != null) {
      MergeAccountViewModel viewModel = MergeAccountActivity.getViewModel(activity);
      AccessToken accessToken = loginResult.getAccessToken();
      Intrinsics.checkNotNullExpressionValue(accessToken, "loginResult.accessToken");
      String accessTokenString = accessToken.getToken();
      Intrinsics.checkNotNullExpressionValue(accessTokenString, "loginResult.accessToken.token");
      viewModel.loginFacebook(accessTokenString);
    }
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onError(FacebookException exception) {
    app.logging.ErrorLogger.log(exception);
  }

  FacebookLoginCallback(MergeAccountActivity mergeAccountActivity) {
    this.activity = mergeAccountActivity;
  }

}
