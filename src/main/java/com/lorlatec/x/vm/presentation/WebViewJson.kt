/*
 * Serializable payload carrying a single country code string.
 */
package com.lorlatec.x.vm.presentation

import kotlinx.serialization.Serializable

@Serializable
data class WebViewJson(
    val countryCode: String
)
