/*
 * Serializable friend record: id is a non-null Long, and every other field may be null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class FriendResponse(
    val id: Long,
    val facebookId: String?,
    val pageId: String?,
    val name: String?,
    val totalVisits: Long?,
    val picture: String?,
    val totalCountries: Long?,
)
