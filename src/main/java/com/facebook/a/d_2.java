package com.facebook.a;

import android.content.Context;

import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.Set;

/**
 * Maps each key pair to its event store; every method locks on this instance.
 */
class d_2 {

  private final HashMap<a, r> a_4 =
      new HashMap<>();

  private synchronized r e(a key) {
    r store = a_4.get(key);
    if (null == store) {
      Context current = FacebookSdk.getApplicationContext();
      com.facebook.internal.a attrId = com.facebook.internal.a.e(current);
      store = new r(attrId, j.b(current));
    }
    // For an existing store this put only replaces it with itself.
    a_4.put(key, store);
    return store;
  }

  public d_2() {
  }

  public synchronized void a(a key, c_2 event) {
    e(key).a(event);
  }

  public synchronized void b(q eventsToPersist) {
    for (a key : eventsToPersist.d()) {
      r collection = e(key);
      for (c_2 event : eventsToPersist.c(key)) {
        collection.a(event);
      }
    }
  }

  /**
   * Returns null for a key without a store, whereas e creates one.
   */
  public synchronized r c(a key) {
    return a_4.get(key);
  }

  public synchronized int d() {
    int size = 0;
    for (r store : a_4.values()) {
      size += store.c();
    }
    return size;
  }

  public synchronized Set<a> f() {
    // Returns the map's live key view, which reflects later additions.
    return a_4.keySet();
  }
}
