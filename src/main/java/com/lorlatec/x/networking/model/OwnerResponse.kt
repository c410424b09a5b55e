/*
 * Holds an owner record decoded from JSON; only id is non-null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class OwnerResponse(
    val id: Long,
    val fbId: String?,
    val pageId: String?,
    val name: String?,
    val picture: String?
)
