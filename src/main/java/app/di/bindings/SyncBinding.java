package app.di.bindings;

import app.usecase.IdUseCase;

/**
 * Binding for IdUseCase; the empty body leaves behavior to the superclass.
 */
public final class SyncBinding extends org.kodein.type.TypeReference<IdUseCase> {
}
