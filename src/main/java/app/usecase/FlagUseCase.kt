/*
 * Exposes a boolean flag as an observable flow, plus a suspending reset.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow

interface FlagUseCase {
    fun observeFlag(): Flow<Boolean>
    suspend fun reset()
}
