/*
 * Kodein type token for AuthStoreFactory. The subclass fixes the generic argument.
 */
package app.di.bindings;

import app.auth.AuthStoreFactory;

public final class ActionBinding extends org.kodein.type.TypeReference<AuthStoreFactory> {
}
