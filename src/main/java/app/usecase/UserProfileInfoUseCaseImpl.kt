/*
 * Returns a user's name and picture, trying the DAO before the user API. When nothing is stored,
 * the id for the server call comes from resolveUserId or, with no userId, from getLastUserId. A
 * server user is inserted before returning, with null fields as empty strings; otherwise the fixed
 * anonymous pair is returned.
 */
package app.usecase

import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.UserApi

internal class UserProfileInfoUseCaseImpl(
    private val userDao: UserDao,
    private val publicRepository: UserApi,
    private val logger: TaggedLogger,
) : UserProfileInfoUseCase {
    override suspend fun getNameAndPicture(userId: Long?): Pair<String, String> {
        val directUser = if (userId != null) {
            // A userId with no stored row falls back to the current user, so another user's data
            // can be returned instead of a server call.
            userDao.getUserById(userId) ?: userDao.getCurrentUser()
        } else {
            userDao.getCurrentUser()
        }
        if (directUser != null) {
            logger.debug(message = "Loaded user information form DB: ${directUser.name}")
            return directUser.name to directUser.picture
        }
        val profileId = if (userId != null) {
            userDao.resolveUserId(userId)
        } else {
            userDao.getLastUserId()
        }
        // Reached only when neither the requested nor the current user is stored.
        val response = publicRepository.getUserById(profileId)
        val result = response.result
        if (result != null) {
            userDao.insertUser(result)
            logger.debug(message = "Loaded user information form Server: ${result.name}")
            return result.name.orEmpty() to result.picture.orEmpty()
        }
        logger.debug(message = "Failed to load user information form Server or DB $userId")
        // Callers get this pair on a server failure; only the log shows the error.
        return "Anonymous" to ""
    }
}
