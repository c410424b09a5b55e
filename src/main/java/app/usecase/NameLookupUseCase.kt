package app.usecase

/**
 * Suspending lookup of two strings for a boxed id that may be null.
 */
interface NameLookupUseCase {
    suspend fun getCountryNames(id: Long?): Pair<String, String>
}
