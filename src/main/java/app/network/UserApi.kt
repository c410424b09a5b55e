/*
 * Declares the user-facing calls: lookups of countries, comments, travelers and visits by user or
 * country code, the top lists, and the login and token refresh calls. Each call suspends and
 * returns a Response. The lists inside these Responses are not nullable.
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

interface UserApi {
    suspend fun getCountries(userId: Long): Response<List<CountryResponse>>
    suspend fun getCountryComments(userId: Long, countryCode: String): Response<List<CountryCommentResponse>>
    suspend fun getCountryTravelers(countryCode: String): Response<List<CountryTravelerResponse>>
    suspend fun getTopCountries(): Response<List<TopCountryResponse>>
    suspend fun getTopTravelers(): Response<List<TopTravelerResponse>>
    /**
     * Returns a UserResponse.
     */
    suspend fun loginAnonymous(optionalName: String?): Response<UserResponse>
    suspend fun getUserById(userId: Long): Response<UserResponse>
    /**
     * getVisits and getCountryComments share the shape (Long, String), so a call site that swaps
     * them still compiles.
     */
    suspend fun getVisits(userId: Long, countryCode: String): Response<List<VisitResponse>>
    /**
     * loginWithGoogle and loginWithFacebook share one parameter shape (String, boolean), so a call
     * site that swaps them still compiles.
     */
    suspend fun loginWithGoogle(accessToken: String, shortLive: Boolean): Response<JWTLoginResponse>
    suspend fun loginWithFacebook(accessToken: String, shortLive: Boolean): Response<JWTLoginResponse>
    /**
     * The refresh returns RefreshTokenResponse, not the JWTLoginResponse returned by the login and
     * loginWithApple calls.
     */
    suspend fun refreshToken(token: String?): Response<RefreshTokenResponse>
    /**
     * Unlike the Google and Facebook logins, the token here may be null, and an optional name
     * comes before shortLive.
     */
    suspend fun loginWithApple(accessToken: String?, optionalName: String?, shortLive: Boolean): Response<JWTLoginResponse>
    /**
     * Takes a user id and a country code, whereas toggleFavoriteCountry in SocialApi takes only a
     * code.
     */
    suspend fun isFavoriteCountry(userId: Long, countryCode: String): Response<Boolean>
}
