/*
 * Wraps a set of backend HTTP endpoints behind the UserApi methods, using one injected Ktor
 * HttpClient for every request. Each method builds a path from its arguments and lets the client
 * decode the reply straight into a typed Response. Any exception thrown along the way becomes a
 * Response carrying a null first value, 0L and the exception's message. The class keeps no state
 * between calls, so the methods can be called in any order.
 */
package app.network

import com.lorlatec.x.networking.model.CountryCommentResponse
import com.lorlatec.x.networking.model.CountryResponse
import com.lorlatec.x.networking.model.CountryTravelerResponse
import com.lorlatec.x.networking.model.JWTLoginResponse
import com.lorlatec.x.networking.model.RefreshTokenResponse
import com.lorlatec.x.networking.model.Response
import com.lorlatec.x.networking.model.TopCountryResponse
import com.lorlatec.x.networking.model.TopTravelerResponse
import com.lorlatec.x.networking.model.UserResponse
import com.lorlatec.x.networking.model.VisitResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The client must be set up to decode JSON into Response types and to resolve the leading-slash
 * paths used below.
 */
class PublicRepositoryImpl(private val client: HttpClient) : UserApi {

    /**
     * Shared by the Facebook, Google and Apple logins, which send the provider name, a space and
     * the token, e.g. "Google abc".
     */
    private val tokenHeaderName = "X-Authorization-Token"

    /**
     * Because runCatching is inline, the inner return leaves the function with the decoded reply;
     * getOrElse only runs when the request or decoding throws.
     */
    override suspend fun loginAnonymous(optionalName: String?): Response<UserResponse> {
        return runCatching {
            return client.post<Response<UserResponse>>("/login/anonymous") {
                // When no name is given, no body is set and the POST goes out empty.
                optionalName?.let {
                    body = TextContent(
                        buildJsonObject {
                            put("optionalName", it)
                        }.toString(),
                        ContentType.Application.Json
                    )
                }
            }
        }.getOrElse {
            // it.message can be null, so the error array may hold a null entry.
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getCountries(userId: Long): Response<List<CountryResponse>> {
        return runCatching {
            return client.get<Response<List<CountryResponse>>>("/user/$userId/visits/highest/priority")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getTopTravelers(): Response<List<TopTravelerResponse>> {
        return runCatching {
            return client.get<Response<List<TopTravelerResponse>>>("/statistic/top/users")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getVisits(
        userId: Long,
        countryCode: String,
    ): Response<List<VisitResponse>> {
        return runCatching {
            // Region data is always requested; countryCode is put into the path as given.
            return client.get<Response<List<VisitResponse>>>("/user/${userId}/country/${countryCode}/visits?withRegion=true")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getTopCountries(): Response<List<TopCountryResponse>> {
        return runCatching {
            return client.get<Response<List<TopCountryResponse>>>("/statistic/top/countries")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getCountryComments(
        userId: Long,
        countryCode: String,
    ): Response<List<CountryCommentResponse>> {
        return runCatching {
            return client.get<Response<List<CountryCommentResponse>>>("/comments/user/${userId}/country/${countryCode}")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun loginWithFacebook(
        accessToken: String,
        shortLive: Boolean,
    ): Response<JWTLoginResponse> {
        return runCatching {
            // There is no inner return here, so a success passes through runCatching and getOrElse
            // unchanged, with the same result as the other methods.
            client.get<Response<JWTLoginResponse>>("/login/facebook/token/jwt?shortLive=$shortLive") {
                header(tokenHeaderName, "Facebook $accessToken")
            }
        }.getOrElse { Response(null, 0L, arrayOf(it.message)) }
    }

    override suspend fun loginWithGoogle(
        accessToken: String,
        shortLive: Boolean,
    ): Response<JWTLoginResponse> {
        return runCatching {
            return client.get<Response<JWTLoginResponse>>("/login/google/idtoken/jwt?shortLive=$shortLive") {
                header(tokenHeaderName, "Google $accessToken")
            }
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getCountryTravelers(
        countryCode: String,
    ): Response<List<CountryTravelerResponse>> {
        return runCatching {
            // The last path segment is fixed, so callers cannot change it.
            return client.get<Response<List<CountryTravelerResponse>>>("/country/${countryCode}/random/user/25")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun loginWithApple(
        accessToken: String?,
        optionalName: String?,
        shortLive: Boolean,
    ): Response<JWTLoginResponse> {
        return runCatching {
            // Unlike the Facebook and Google logins, this one is a POST and also sends a JSON
            // body.
            return client.post<Response<JWTLoginResponse>>("/login/apple/token/jwt?shortLive=$shortLive") {
                header(tokenHeaderName, "Apple $accessToken")
                body = TextContent(
                    buildJsonObject {
                        // A null optionalName is written as a JSON null, so the key is always
                        // present, unlike in loginAnonymous.
                        put("optionalName", optionalName)
                    }.toString(),
                    ContentType.Application.Json
                )
            }
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun refreshToken(token: String?): Response<RefreshTokenResponse> {
        return runCatching {
            // The reply type comes from the function's declared return type,
            // Response<RefreshTokenResponse>.
            return client.post("/login/refreshtoken") {
                body = TextContent(
                    buildJsonObject {
                        // A null token is sent as "refreshToken": null.
                        put("refreshToken", token)
                    }.toString(),
                    ContentType.Application.Json
                )
            }
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun isFavoriteCountry(userId: Long, countryCode: String): Response<Boolean> {
        return runCatching {
            // Decoded as Response<Boolean> from the return type; a failed request gives a null
            // value rather than false.
            return client.get("/favorite/country/$countryCode/user/$userId/isFavorite")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }

    override suspend fun getUserById(userId: Long): Response<UserResponse> {
        return runCatching {
            // Written without an inner return, like loginWithFacebook; the result is the same.
            client.get<Response<UserResponse>>("/user/$userId")
        }.getOrElse {
            Response(null, 0L, arrayOf(it.message))
        }
    }
}
