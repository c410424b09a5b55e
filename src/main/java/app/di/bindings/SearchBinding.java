/*
 * Kodein type token for the concrete FavouriteCountryUseCaseImpl class.
 */
package app.di.bindings;

import app.usecase.FavouriteCountryUseCaseImpl;

public final class SearchBinding extends org.kodein.type.TypeReference<FavouriteCountryUseCaseImpl> {
}
