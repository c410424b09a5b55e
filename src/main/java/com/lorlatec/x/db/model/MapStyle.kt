package com.lorlatec.x.db.model

/**
 * A row of MapStyleTable; isSelected marks the current user's theme.
 */
data class MapStyle(
    val id: Long,
    val serverId: Long,
    val uri: String,
    val isSelected: Boolean
)
