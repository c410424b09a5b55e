// Stand-in for Google Sign-In (the real service cannot run here). The sign-in intent carries the
// id token that a test or run set with setTestAccount (none by default); the result intent that
// comes back gives that account, and one without a token means sign-in was cancelled (12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.idToken";
    private static volatile String testAccount;

    private GoogleSignIn() {
    }

    /** The id token the next sign-in hands out; null = no account, so sign-ins are cancelled. */
    public static void setTestAccount(String idToken) {
        testAccount = idToken;
    }

    static String getTestAccount() {
        return testAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return new Task<>(null, new ApiException(12501, "Sign in cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
