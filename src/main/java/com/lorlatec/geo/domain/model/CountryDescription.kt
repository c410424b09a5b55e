package com.lorlatec.geo.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An object that represents a country and holds some metadata.
 */
@Serializable
data class CountryDescription (
    @SerialName(value = "idcountries") val countryId: Int,
    val code: String,
    val label: String?,
    val capital: String?,
    val population: String?,
    val area: String?,
    val type: String?,
    val geoNameId: Int?,
    val continent: String?,
)
