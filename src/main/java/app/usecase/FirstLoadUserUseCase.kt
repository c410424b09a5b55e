package app.usecase

/**
 * The first load after a login: the user's profile, statistics, premium state and email settings.
 */
interface FirstLoadUserUseCase {
    suspend fun loadUser(id: Long)
}
