package com.lorlatec.x.db.model

/**
 * Countries of a continent against the countries that a user visited there.
 */
data class CountryStatistic(
    val continent: String,
    val continentCountriesCount: Long,
    val visitedCountriesCount: Long,
    val id: Long = 0L
)
