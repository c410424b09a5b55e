/*
 * Describes a user record decoded with kotlinx.serialization; only id is non-null, and token alone
 * has a default, so its key may be absent from the input.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val id: Long,
    val fbId: String?,
    val pageId: String?,
    val name: String?,
    val visitsCounter: Long?,
    val picture: String?,
    val countriesCounter: Long?,
    val themeId: Long?,
    val travelStarsPlace: Long?,
    val friendsTravelStarsPlace: Long?,
    val premiumDate : String?,
    val themeCode : Long?,
    val token: String? = null
)
