package app.usecase;

import app.prefs.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state: userPrefs is passed to checkNotNullParameter and then dropped.
 */
public final class PrefsUseCaseImpl implements PrefsUseCase {
    public PrefsUseCaseImpl(PreferencesStore userPrefs) {
        Intrinsics.checkNotNullParameter(userPrefs, "userPrefs");
    }
}
