/*
 * Serializable wrapper that carries only one numeric resource id from a response.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourceIdResponse(
    val id: Long,
)
