package app.di.bindings;

import app.usecase.FirstLoadUserUseCase;

/**
 * Binding for FirstLoadUserUseCase; the empty body leaves behavior to the superclass.
 */
public final class SyncBinding extends org.kodein.type.TypeReference<FirstLoadUserUseCase> {
}
