/*
 * Contract for replacing and reading back the one active AuthStore.
 */
package app.auth;

import app.auth.store.AuthStore;

public interface AuthStoreHolder {
    void setStore(AuthStore authStore);

    AuthStore get();
}
