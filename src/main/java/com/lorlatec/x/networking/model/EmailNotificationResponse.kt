/*
 * Serializable record of one email notification's description, type and subscription flag.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailNotificationResponse(
    val description: String,
    val type: String,
    val subscribed: Boolean,
)
