/*
 * Premium status decoded from a purchase reply; the plan fields become null when absent.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class InAppPurchaseResponse(
    val hasPremium: Boolean,
    val premiumDate: String? = null,
    val planName: String? = null,
    val planCode: String? = null,
    val planPrice: Double? = null
)
