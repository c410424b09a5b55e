package app.domain.login;

import app.auth.store.AuthState;

import kotlin.coroutines.Continuation;

/**
 * Suspending read of the current AuthState; it takes no arguments.
 */
public interface SessionProvider {
    Object currentSession(Continuation<? super AuthState> continuation);
}
