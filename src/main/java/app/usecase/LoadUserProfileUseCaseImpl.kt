/*
 * Resolves a user's travel-stars place as a Long, reading the DAO first and calling the user API
 * only on a miss. A server user is inserted and the place is read again from the DAO, so any
 * non-null result comes from the database. A failed call is logged and yields null.
 */
package app.usecase

import app.util.getErrorMessageOrNull
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

internal class LoadUserProfileUseCaseImpl(
    private val publicRepository: UserApi,
    private val userDao: UserDao,
    private val logger: TaggedLogger,
) : LoadUserProfileUseCase {
    override fun observeProfile(userId: Long): Flow<Long?> {
        // The flow emits one value, so take(1) only caps it; each collection runs loadProfile
        // again.
        return flow { emit(loadProfile(userId)) }
            .take(1)
    }

    override suspend fun loadProfile(userId: Long): Long? {
        userDao.getTravelStarsPlace(userId)?.let {
            logger.debug(message = "Load profile from DB: $userId")
            return it.toLong()
        }
        val response = publicRepository.getUserById(userId)
        val user = response.result
        return if (user != null) {
            logger.debug(message = "Load profile from server: $userId")
            userDao.insertUser(user)
            // Looked up by the returned user's id, and still null if the stored user has no place.
            userDao.getTravelStarsPlace(user.id)?.toLong()
        } else {
            logger.debug(message = "Failed to load $userId profile: ${response.getErrorMessageOrNull()}")
            null
        }
    }
}
