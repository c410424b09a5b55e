/*
 * Serializable grouping of country traveler entries into four lists read from uppercase JSON keys.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FriendsCountryTravelerResponse(
    @SerialName("ACTIVE")
    val active: List<CountryTravelerResponse>,
    @SerialName("NATIVE")
    val native: List<CountryTravelerResponse>,
    @SerialName("PLANNED")
    val planned: List<CountryTravelerResponse>,
    @SerialName("LIVING")
    val living: List<CountryTravelerResponse>,
)
