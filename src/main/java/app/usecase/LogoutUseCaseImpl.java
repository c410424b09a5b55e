/*
 * Logs the user out in three steps. It clears the stored token when an auth store exists, wipes
 * all preferences, then empties database tables through DropDatabaseUseCase. All of this runs
 * synchronously, and the method returns Unit without suspending.
 */
package app.usecase;

import app.auth.AuthStoreHolder;
import app.auth.store.AuthStore;
import app.prefs.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LogoutUseCaseImpl implements LogoutUseCase {
    private final AuthStoreHolder authStoreHolder;
    private final DropDatabaseUseCase dropDatabaseUseCase;
    private final PreferencesStore prefs;

    public LogoutUseCaseImpl(AuthStoreHolder authStoreHolder, DropDatabaseUseCase dropDatabaseUseCase, PreferencesStore prefs) {
        Intrinsics.checkNotNullParameter(authStoreHolder, "authStoreHolder");
        Intrinsics.checkNotNullParameter(dropDatabaseUseCase, "dropDatabaseUseCase");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.authStoreHolder = authStoreHolder;
        this.dropDatabaseUseCase = dropDatabaseUseCase;
        this.prefs = prefs;
    }

    @Override
    public Object logout(Continuation<? super Unit> $completion) {
        AuthStore authStore = this.authStoreHolder.get();
        // With no auth store the token step is skipped, but preferences and tables are still
        // cleared.
        if (authStore != null) {
            authStore.clearToken();
        }
        this.prefs.clearAll();
        this.dropDatabaseUseCase.drop();
        return Unit.INSTANCE;
    }
}
