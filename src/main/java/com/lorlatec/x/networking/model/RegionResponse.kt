/*
 * Serializable record of a region's id, its visitId, admCode and name.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class RegionResponse(
    val id: Long,
    val visitId: Long,
    val admCode: String,
    val name: String,
)
