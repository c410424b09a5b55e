package com.lorlatec.geo.domain.model

/** The outcome of a use case or a view model action: a value, or an error. */
sealed class Result<out T, out E>

data class Success<out T>(val value: T) : Result<T, Nothing>()

data class Failure<out E>(val error: E?) : Result<Nothing, E>()
