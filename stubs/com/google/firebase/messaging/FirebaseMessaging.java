// Stand-in for Firebase Cloud Messaging (the real service cannot run here): the push token is a
// random string made on this device when first asked for, and deleteToken forgets it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token, null);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return new Task<>(null, null);
    }
}
