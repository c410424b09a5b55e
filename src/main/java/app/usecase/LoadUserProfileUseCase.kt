package app.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Loads a user's profile by server id, at once or as a one-value flow; the value is the user's local
 * id, null when the profile can't be had.
 */
interface LoadUserProfileUseCase {
    suspend fun loadProfile(serverId: Long): Long?
    fun observeProfile(serverId: Long): Flow<Long?>
}
