/*
 * Builds shared Result values, one success holding true and four failures with fixed error codes.
 * Each call makes a new instance; data-class equality lets them compare equal.
 */
package com.lorlatec.geo.domain.model

/**
 * Shared results that screens compare by equality.
 */
object Resources {
    @JvmStatic
    fun success(): Result<Boolean, Nothing> = Success(true)

    @JvmStatic
    fun unknownError(): Result<Nothing, String> = Failure("unknown_error")

    @JvmStatic
    fun serverError(): Result<Nothing, String> = Failure("server_error")

    @JvmStatic
    fun premiumRequired(): Result<Nothing, String> = Failure("do_not_have_premium")

    @JvmStatic
    fun notAllowed(): Result<Nothing, String> = Failure("not_allowed")

    @JvmField
    val do_not_have_premium = premiumRequired()
}
