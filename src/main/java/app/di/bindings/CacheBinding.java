package app.di.bindings;

import app.domain.login.SessionProvider;

/**
 * Binding for SessionProvider; the empty body leaves behavior to the superclass.
 */
public final class CacheBinding extends org.kodein.type.TypeReference<SessionProvider> {
}
