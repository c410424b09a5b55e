/*
 * Serializable country entry holding visits as text, plus name and code.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class TopCountryResponse(
        val visits: String,
        val name: String,
        val code: String )
