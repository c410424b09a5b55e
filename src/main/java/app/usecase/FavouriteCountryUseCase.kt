package app.usecase

/**
 * Suspending toggle and load of a country's favourite flag, both keyed by its id.
 */
interface FavouriteCountryUseCase {
    suspend fun toggleFavourite(id: Long): Boolean
    suspend fun loadFavourite(id: Long)
}
