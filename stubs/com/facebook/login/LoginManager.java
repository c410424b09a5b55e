// Stand-in for the Facebook SDK's LoginManager (the real SDK cannot run here). A login starts an
// activity for result, carrying the account that a test or run set with setTestAccount (none by
// default). When that result comes back through CallbackManager.onActivityResult, the registered
// callback gets onSuccess with that token if the result is RESULT_OK and carries one, else onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile String testAccount;

    /** The token the next login hands out; null = no account, so logins are cancelled. */
    public static void setTestAccount(String token) {
        testAccount = token;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else {
                callback.onCancel();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN");
        if (testAccount != null) {
            intent.putExtra(EXTRA_TOKEN, testAccount);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Nothing is kept signed in here, so there is nothing to clear. */
    public void logOut() {
    }
}
