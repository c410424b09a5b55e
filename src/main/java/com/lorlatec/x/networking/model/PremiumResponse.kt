/*
 * Holds decoded premium status; hasPremium is non-null, while premiumDate and plan may be null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class PremiumResponse(
    val hasPremium: Boolean,
    val premiumDate: String?,
    val plan: String?
)
