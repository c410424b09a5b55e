package app.usecase

interface LoadCountriesUseCase {
    /**
     * userId is a boxed Long, so a null reference can be passed: the current user's countries load.
     */
    suspend fun loadCountries(userId: Long? = null)
}
