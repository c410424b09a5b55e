/*
 * Serializable comment record: id, text, liked and likesTotal must be non-null, while date, owner,
 * page and reply-target fields may be null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryCommentResponse(
    val id: Long,
    val text: String,
    val date: String?,
    val ownerId: Long?,
    val ownerFbId: String?,
    val ownerName: String?,
    val ownerPicture: String?,
    val answerToId: Long?,
    val answerToName: String?,
    val ownerPageId: String?,
    val liked: Boolean,
    val likesTotal: Long
)
