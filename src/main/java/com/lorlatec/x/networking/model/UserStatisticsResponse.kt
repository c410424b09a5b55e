/*
 * Decodes a user's statistics; the four numeric fields are required, while dateUpdateStates may be
 * null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class UserStatisticsResponse(
    val visitsCounter: Long,
    val countriesCounter: Long,
    val travelStarsPlace: Long,
    val friendsTravelStarsPlace: Long,
    val dateUpdateStates: String?,
)
