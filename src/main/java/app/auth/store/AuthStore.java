package app.auth.store;

import kotlin.coroutines.Continuation;

public interface AuthStore {
    void clearToken();

    String getAuthHeader();

    /**
     * This is a suspending-style signature, so the result is either the token or a suspension
     * marker, not always a String.
     */
    Object awaitToken(Continuation<? super String> continuation);

    AuthSource getSource();

    AuthState getState();

    String getToken();

    boolean isLoggedIn();

    void setToken(String token);
}
