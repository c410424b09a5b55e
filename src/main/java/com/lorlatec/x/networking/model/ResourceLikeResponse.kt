/*
 * Serializable pair reporting whether the resource identified by resourceId is liked.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourceLikeResponse(
    val liked: Boolean,
    val resourceId: Long,
)
