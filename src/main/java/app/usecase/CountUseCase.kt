package app.usecase

import kotlinx.coroutines.flow.Flow

/**
 * One-shot fetch and continuous observation of the same per-id count.
 */
interface CountUseCase {
    suspend fun fetchCount(id: Long): Long?
    fun observeCount(id: Long): Flow<Long?>
}
