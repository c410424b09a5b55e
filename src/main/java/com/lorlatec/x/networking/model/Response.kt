package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * Both result and errors may be null; status becomes 0 when absent.
 */
@Serializable
data class Response<T>(
	val result: T?,
	private val status: Long = 0L,
	val errors: Array<String?>? = null) {

	/** A failure carrying one message, as the repositories build it from a client exception. */
	constructor(result: T?, status: Long, error: String?) : this(result, status, arrayOf(error))
}
