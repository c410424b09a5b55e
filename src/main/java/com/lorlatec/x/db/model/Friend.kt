package com.lorlatec.x.db.model

/**
 * A row of FriendTable.
 */
data class Friend(
    val serverId: Long,
    val name: String?,
    val picture: String?,
    val totalCountries: Long,
    val totalVisits: Long
)
