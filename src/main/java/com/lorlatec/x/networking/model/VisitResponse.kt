/*
 * Carries one visit record and its regions, decoded from serialized data.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

/**
 * A missing regions key decodes to an empty list.
 */
@Serializable
data class VisitResponse(
    val id: Long,
    val dateAdd: String?,
    val dateFrom: String?,
    val dateTo: String?,
    val title: String?,
    val comment: String?,
    val visitType: String?,
    val regions: List<RegionResponse>? = emptyList()
)
