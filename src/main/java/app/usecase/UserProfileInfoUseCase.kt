package app.usecase

/**
 * A user's name and picture, looked up by a boxed id that may be null (the current user).
 */
interface UserProfileInfoUseCase {
    suspend fun getNameAndPicture(userId: Long?): Pair<String, String>
}
