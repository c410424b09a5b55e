package app.util

import com.lorlatec.x.networking.model.Response

/**
 * The server's errors as one text, e.g. "[Bad token]"; the screens strip the brackets. Null when
 * the response carries no errors.
 */
fun Response<*>.getErrorMessageOrNull(): String? = errors?.contentToString()

@JvmName("errorMessageOf")
fun getErrorMessageOrNull(response: Response<*>?): String? = response?.getErrorMessageOrNull()
