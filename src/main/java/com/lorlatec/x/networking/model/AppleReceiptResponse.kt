/*
 * Serializable model whose single String is read from JSON key latest_receipt, not latestReceipt.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleReceiptResponse(
    @SerialName("latest_receipt")
    val latestReceipt: String
)
