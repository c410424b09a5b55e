package com.lorlatec.x.db.model

/**
 * A country that two users' lists share, or that only one of them holds.
 */
data class CountryOverlap(
    val countryCode: String,
    val countryLabel: String
)
