package app.di.bindings;

import app.domain.login.RestoreSessionUseCase;

/**
 * Binding for RestoreSessionUseCase; the empty body leaves behavior to the superclass.
 */
public final class CacheBinding extends org.kodein.type.TypeReference<RestoreSessionUseCase> {
}
