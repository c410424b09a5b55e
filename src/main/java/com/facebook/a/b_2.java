package com.facebook.a;

import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Keeps a user id, read once from the default shared preferences and guarded by a read-write lock.
 */
class b_2 {
  private static String b;
  private static ReentrantReadWriteLock a_4 = new ReentrantReadWriteLock();
  /**
   * Volatile, so the unlocked checks see a flag set on another thread.
   */
  private static volatile boolean c = false;

  public static void d() {
    if (c) {
      return;
    }

    // Starts the load on the j.a() executor. Once it has finished, later calls return at once.
    j.a().execute(new Runnable() {
      @Override
      public void run() {
        if (com.facebook.internal.E.i.a.c(this)) {
          return;
        }
        try {
          b_2.a();
        } catch (Throwable th) {
          com.facebook.internal.E.i.a.b(th, this);
        }
      }
    });
  }

  static void a() {
    c();
  }

  public static String b() {
    // A caller that arrives before the background load has run does the load itself.
    if (!c) {
      c();
    }
    a_4.readLock().lock();
    try {
      return b;
    } finally {
      a_4.readLock().unlock();
    }
  }

  // Reads the stored user id once, under the write lock.
  private static void c() {
    if (c) {
      return;
    }

    a_4.writeLock().lock();
    try {
      // Checked again under the lock, because another thread may have finished the load while this
      // one waited.
      if (c) {
        return;
      }
      // When the key is absent, the id stays null.
      b = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
          .getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null);
      c = true;
    } finally {
      a_4.writeLock().unlock();
    }
  }
}
