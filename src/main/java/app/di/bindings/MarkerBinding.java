/*
 * Kodein type token that captures FlagUseCase as its generic argument.
 */
package app.di.bindings;

import app.usecase.FlagUseCase;

public final class MarkerBinding extends org.kodein.type.TypeReference<FlagUseCase> {
}
