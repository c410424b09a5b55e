package app.di.bindings;

import app.usecase.CountUseCase;

/**
 * Binding for CountUseCase; the empty body leaves behavior to the superclass.
 */
public final class PlaceBinding extends org.kodein.type.TypeReference<CountUseCase> {
}
