/*
 * Serializable model with one required Long id; decoding fails when the JSON lacks it.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class AddCommentResponse(
    val id: Long
)
