/*
 * Wraps one SharedPreferences file, opened once in the constructor, with typed reads and writes of
 * strings and longs. Single puts go through apply, while clearing all keys goes through commit.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.di.bindings.ContextHolder;

/**
 * Provides access to shared preferences storage which persists information even after application termination and
 * reboot.
 */
public final class PreferencesStore {
    /**
     * Every method reads or edits this one instance, so all keys share a single file.
     */
    private final SharedPreferences prefs;

    public final void putLong(String key, long value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // getLong sees the value immediately.
        edit.apply();
    }

    public final void clearAll() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.clear();
        // commit writes to disk synchronously on the calling thread; its success flag is dropped.
        edit.commit();
    }

    // The default value is ignored; a missing key yields null
    public static String getString$default(PreferencesStore preferencesStore, String key, String defaultValue, int flags) {
        return preferencesStore.prefs.getString(key, null);
    }

    public final String getString(String key) {
        // Passing null as the default makes an absent key return null, so callers must handle
        // null.
        return this.prefs.getString(key, null);
    }

    public final long getLong(String key, long defaultValue) {
        // defaultValue is returned only when the key is absent, e.g. getLong("k", -1) gives -1
        // before any putLong("k", ...).
        return this.prefs.getLong(key, defaultValue);
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public PreferencesStore(ContextHolder appIds) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = appIds.getContext().getSharedPreferences("SMM_X_SHARED_PREFS", 0);
        this.prefs = sharedPreferences;
    }
}
