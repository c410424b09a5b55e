/*
 * Auth store for an anonymous user whose token is cached in an AtomicReference and persisted in
 * preferences under "AnonymousUserToken". Reads fill the cache lazily from preferences, and writes
 * update preferences and the cache together. isLoggedIn is always false, yet getState reports
 * Authenticated once a non-empty token exists.
 */
package app.auth.store;

import java.util.concurrent.atomic.AtomicReference;

import app.prefs.PreferencesStore;

import kotlin.coroutines.Continuation;

public final class AnonymousAuthStore implements AuthStore {
    private final PreferencesStore userPrefs;
    private final AuthSource source;
    private final AtomicReference<String> token;

    @Override
    public String getAuthHeader() {
        // The token is appended as is, so with no token the header reads "Anonymous null".
        return getSource().withPrefix(getToken());
    }

    public AnonymousAuthStore(PreferencesStore userPrefs) {
        this.userPrefs = userPrefs;
        this.source = AuthSource.Anonymous;
        this.token = new AtomicReference<>(null);
    }

    @Override
    public String getToken() {
        if (this.token.get() == null) {
            // A null cache is refilled from preferences on each call, so after clearToken the next
            // read goes back to storage.
            this.token.set(PreferencesStore.getString$default(this.userPrefs, "AnonymousUserToken", null, 2));
        }
        return this.token.get();
    }

    @Override
    public void setToken(String token) {
        this.userPrefs.putString("AnonymousUserToken", token);
        this.token.set(token);
    }

    @Override
    public void clearToken() {
        this.token.set(null);
        this.userPrefs.putString("AnonymousUserToken", null);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public Object awaitToken(Continuation<? super String> continuation) {
        // Returns only the cached value, without reading preferences or suspending, so it is null
        // until getToken or setToken has filled the cache.
        return this.token.get();
    }

    @Override
    public AuthSource getSource() {
        return this.source;
    }

    /**
     * Uses the token, read from preferences if not cached. A null or empty token means Unauthenticated.
     */
    @Override
    public AuthState getState() {
        boolean empty;
        CharSequence charSequence = getToken();
        if (charSequence == null || charSequence.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            return AuthState.Unauthenticated.INSTANCE;
        }
        return AuthState.Authenticated.INSTANCE;
    }
}
