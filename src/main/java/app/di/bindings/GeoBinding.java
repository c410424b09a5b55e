/*
 * Kodein type token that fixes the generic argument to PrefsUseCaseImpl.
 */
package app.di.bindings;

import app.usecase.PrefsUseCaseImpl;

public final class GeoBinding extends org.kodein.type.TypeReference<PrefsUseCaseImpl> {
}
