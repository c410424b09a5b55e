package app.domain.login

import app.auth.store.AuthSource

import com.lorlatec.geo.domain.model.Result

/**
 * Both calls suspend and return Result<Long, String>; login also takes an AuthSource.
 */
interface LoginUseCase {
    suspend fun loginAnonymous(name: String?): Result<Long, String>

    suspend fun login(authSource: AuthSource, token: String, name: String?): Result<Long, String>
}
