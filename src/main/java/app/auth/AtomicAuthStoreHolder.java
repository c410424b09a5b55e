/*
 * Holds the active AuthStore in an AtomicReference, so a store set on one thread is seen by get()
 * on others; it starts empty, so get() returns null until setStore runs.
 */
package app.auth;

import java.util.concurrent.atomic.AtomicReference;

import app.auth.store.AuthStore;
import app.logging.TaggedLogger;

public final class AtomicAuthStoreHolder implements AuthStoreHolder {
    private final TaggedLogger logger;
    private final AtomicReference<AuthStore> store;

    public AtomicAuthStoreHolder(TaggedLogger logger) {
        this.logger = logger;
        this.store = new AtomicReference<>(null);
    }

    @Override
    public void setStore(AuthStore authStore) {
        StringBuilder sb = new StringBuilder();
        sb.append("Set auth store: ");
        // A null store is logged as "null" instead of failing on getSource().
        sb.append(authStore != null ? authStore.getSource() : null);
        TaggedLogger.log$default(this.logger, null, sb.toString(), null, 5);
        this.store.set(authStore);
    }

    @Override
    public AuthStore get() {
        return this.store.get();
    }
}
