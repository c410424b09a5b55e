package app.usecase

/**
 * A single suspending removal keyed by a long id, returning Unit.
 */
interface IdUseCase {
    suspend fun removeById(id: Long)
}
