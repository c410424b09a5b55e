/*
 * Serializable holder for an access token, a refresh token and their expiresIn value.
 */
package com.lorlatec.x.networking.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
)
