package com.lorlatec.x.db.model

/**
 * Code and label of a CountryDescriptionTable row, as found by a search.
 */
data class CountryDescriptionSearch(
    val code: String,
    val label: String?
)
