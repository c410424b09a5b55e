/*
 * Kodein type token that captures UserApi as its generic argument.
 */
package app.di.bindings;

import app.network.UserApi;

public final class SessionBinding extends org.kodein.type.TypeReference<UserApi> {
}
