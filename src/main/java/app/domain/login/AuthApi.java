package app.domain.login;

import app.auth.store.AuthSource;

import com.lorlatec.geo.domain.model.Result;

import kotlin.coroutines.Continuation;

/**
 * Both calls suspend and return Result<Long, String>; verifyCode also takes an AuthSource.
 */
public interface AuthApi {
    Object requestCode(String value, Continuation<? super Result<Long, String>> continuation);

    Object verifyCode(AuthSource authSource, String first, String second, Continuation<? super Result<Long, String>> continuation);
}
