// Stand-in for Google Sign-In's client (the real service cannot run here): its sign-in intent
// carries the account set with GoogleSignIn.setTestAccount, if any.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        String idToken = GoogleSignIn.getTestAccount();
        if (idToken != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken);
        }
        return intent;
    }

    /** Nothing is kept signed in here, so there is nothing to clear. */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
