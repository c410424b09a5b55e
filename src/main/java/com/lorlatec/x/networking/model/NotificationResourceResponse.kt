/*
 * Notification resource holding a label, code and numeric id, all required when decoding.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationResourceResponse(
    val label: String,
    val code: String,
    val id: Long
)
