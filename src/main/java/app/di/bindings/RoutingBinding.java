/*
 * Kodein type token that captures AuthStoreHolder as its generic argument.
 */
package app.di.bindings;

import app.auth.AuthStoreHolder;

public final class RoutingBinding extends org.kodein.type.TypeReference<AuthStoreHolder> {
}
