package com.lorlatec.x.db.model

/**
 * A country of a user's list with its visits: isNative and isLiving tell whether such a visit
 * exists, isPanning counts the planned visits.
 */
data class CountryInfo(
    val countryCode: String,
    val countryLabel: String,
    val visitCount: Long,
    val isFavourite: Boolean,
    val isNative: Boolean,
    val isLiving: Boolean,
    val isPanning: Long
) : java.io.Serializable
