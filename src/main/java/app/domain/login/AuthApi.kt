package app.domain.login

import app.auth.store.AuthSource

import com.lorlatec.geo.domain.model.Result

/**
 * Both calls suspend and return Result<Long, String>; verifyCode also takes an AuthSource.
 */
interface AuthApi {
    suspend fun requestCode(value: String?): Result<Long, String>

    suspend fun verifyCode(authSource: AuthSource, first: String, second: String?): Result<Long, String>
}
