/*
 * Holds one decoded notification, nesting OwnerResponse records for its owner and resourceOwner.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * Only id is non-null; every other property accepts null.
 */
@Serializable
data class NotificationResponse(
    val id: Long,
    val url: String?,
    val forUser: Long?,
    val userMessage: String?,
    val read: Boolean?,
    val actionCode: String?,
    val message: String?,
    val owner: OwnerResponse?,
    val resource: NotificationResourceResponse?,
    val resourceOwner: OwnerResponse?
)
