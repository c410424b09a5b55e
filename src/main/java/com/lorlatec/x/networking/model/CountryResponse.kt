/*
 * Carries one country visit with its user, visit type and visit counter, serialized through
 * kotlinx.serialization.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * Only the four non-null fields reject a JSON null; the others accept it.
 */
@Serializable
data class CountryResponse(
    // Visit
    val visitId: Int,
    val countryCode: String,
    val countryLabel: String,

    // User
    val userId: Int,
    val userFbId: String?,
    val userPageId: String?,

    // Visit details and type
    val visitComment: String?,
    val visitLabel: String?,
    val visitTypeId: Int?,
    val visitTypeCode: String?,
    val visitTypePriority: Int?,

    // Stats
    val visitsCounter: Long?
)
