/*
 * Describes one country traveler for kotlinx.serialization.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * Missing keys take defaults, such as count 0 and visitTypeId -1, but an explicit null stays null.
 */
@Serializable
data class CountryTravelerResponse(
    val id: Long,
    val fbId: String? = null,
    val name: String? = null,
    val picture: String? = null,
    val count: Int? = 0,

    val pageId: String? = null,
    val visitTypeId: Int? = -1
)
