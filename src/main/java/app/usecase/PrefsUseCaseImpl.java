package app.usecase;

import app.prefs.PreferencesStore;

import kotlin.C.c.q;

/**
 * Holds no state: userPrefs is passed to q.d and then dropped.
 */
public final class PrefsUseCaseImpl implements PrefsUseCase {
    public PrefsUseCaseImpl(PreferencesStore userPrefs) {
        q.d(userPrefs, "userPrefs");
    }
}
