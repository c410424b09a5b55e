/*
 * Serializable traveler entry: name and every Long field must be non-null, while fbId, pageId,
 * picture and url may be null.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class TopTravelerResponse(
	val id: Long,
	val fbId: String?,
	val pageId: String?,
	val name: String,
	val visitsCounter: Long,
	val picture: String?,
	val countriesCounter: Long,
	val travelStarsPlace: Long,
	val url: String?)
