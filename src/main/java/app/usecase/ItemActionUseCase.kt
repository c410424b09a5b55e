package app.usecase

/**
 * Suspending permission check and removal of an item, both keyed by id.
 */
interface ItemActionUseCase {
    suspend fun isAllowed(id: Long): Boolean
    suspend fun remove(id: Long)
}
