package com.lorlatec.x.db.model

/**
 * A row of CountryTable: a country of a user's list.
 */
data class Country(
    val id: Long,
    val code: String,
    val label: String,
    val visitsCounter: Long
)
