/*
 * Kodein type token for the concrete LoadPremiumUseCaseImpl class.
 */
package app.di.bindings;

import app.usecase.LoadPremiumUseCaseImpl;

public final class LocationBinding extends org.kodein.type.TypeReference<LoadPremiumUseCaseImpl> {
}
