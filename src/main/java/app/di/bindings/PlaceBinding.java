package app.di.bindings;

import app.usecase.LoadUserProfileUseCase;

/**
 * Binding for LoadUserProfileUseCase; the empty body leaves behavior to the superclass.
 */
public final class PlaceBinding extends org.kodein.type.TypeReference<LoadUserProfileUseCase> {
}
