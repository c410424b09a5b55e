package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * Both result and errors may be null; status becomes 0 when absent.
 */
@Serializable
data class Response<T>(
	val result: T?,
	private val status: Long = 0L,
	val errors: Array<String?>?)
