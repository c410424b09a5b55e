package app.di.bindings;

import app.usecase.FavouriteCountryUseCase;

/**
 * Binding for FavouriteCountryUseCase; it adds nothing beyond the superclass.
 */
public final class NotificationBinding extends org.kodein.type.TypeReference<FavouriteCountryUseCase> {
}
