package com.lorlatec.geo.domain.model

/** A user shown among a country's travelers. */
data class Traveler(val id: Long, val name: String?, val pictureUrl: String?)
