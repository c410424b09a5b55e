/*
 * Kodein type token for the concrete FirstLoadUserUseCaseImpl class.
 */
package app.di.bindings;

import app.usecase.FirstLoadUserUseCaseImpl;

public final class ProfileBinding extends org.kodein.type.TypeReference<FirstLoadUserUseCaseImpl> {
}
