package com.lorlatec.x.db.model

/**
 * A country comment as stored in CommentTable; isCurrentUserOwner is true when the current account
 * wrote it.
 */
data class Comment(
    val id: Long,
    val body: String?,
    val date: String?,
    val authorName: String?,
    val authorPicture: String?,
    val isLiked: Boolean,
    val likesCount: Long,
    val isCurrentUserOwner: Boolean
)
