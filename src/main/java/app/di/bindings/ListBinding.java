package app.di.bindings;

import app.domain.login.AuthApi;

/**
 * Binding for AuthApi; the empty body means the superclass does everything.
 */
public final class ListBinding extends org.kodein.type.TypeReference<AuthApi> {
}
