/*
 * Kodein type token that captures LogoutUseCase as its generic argument.
 */
package app.di.bindings;

import app.usecase.LogoutUseCase;

public final class QueryBinding extends org.kodein.type.TypeReference<LogoutUseCase> {
}
