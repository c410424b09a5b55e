package com.lorlatec.geo.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An object that represents a region and holds some metadata.
 *
 * @param id An id of the region.
 * @param admA3 A code of the country the region belongs to.
 * @param adminId An admin id of the region.
 * @param admCode An admin code of the region.
 * @param codeHasc A HASC code of the region.
 * @param gnName A name of the region.
 * @param latitude A latitude of the region.
 * @param longitude A longitude of the region.
 * @param name A name of the region.
 * @param nameAlt An alternate name of the region.
 * @param postal A postal code of the region.
 * @param countryId An id of the country the region belongs to.
 * @param code A code of the region.
 */
@Serializable
data class RegionDescription(
    val id: String,
    @SerialName(value = "adm_a3") val admA3: String,
    @SerialName(value = "admin_id") val adminId: String?,
    @SerialName(value = "adm_code") val admCode: String,
    @SerialName(value = "code_hasc") val codeHasc: String,
    @SerialName(value = "gn_name") val gnName: String?,
    val latitude: String,
    val longitude: String,
    val name: String,
    @SerialName(value = "name_alt") val nameAlt: String?,
    val postal: String?,

    @SerialName(value = "idcountries") val countryId: String?,
    val code: String?,
)
