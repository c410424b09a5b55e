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

/**
 * Every call suspends and wraps its payload in Response. List endpoints return Response<List<...>>
 * rather than bare lists.
 */
interface UserApi {
    suspend fun getCountries(id: Long): Response<List<CountryResponse>>
    suspend fun getCountryComments(countryCode: Long, islandId: String): Response<List<CountryCommentResponse>>
    suspend fun getCountryTravelers(value: String): Response<List<CountryTravelerResponse>>
    suspend fun getTopCountries(): Response<List<TopCountryResponse>>
    suspend fun getTopTravelers(): Response<List<TopTravelerResponse>>
    suspend fun getUser(value: String?): Response<UserResponse>
    suspend fun getUserById(id: Long): Response<UserResponse>
    suspend fun getVisits(id: Long, value: String): Response<List<VisitResponse>>
    /**
     * loginWithPassword and loginWithToken share one parameter shape (String, boolean), so a call
     * site that swaps them still compiles.
     */
    suspend fun loginWithPassword(value: String, rememberMe: Boolean): Response<JWTLoginResponse>
    suspend fun loginWithToken(value: String, rememberMe: Boolean): Response<JWTLoginResponse>
    /**
     * The refresh returns RefreshTokenResponse, not the JWTLoginResponse returned by the login and
     * register calls.
     */
    suspend fun refreshToken(token: String?): Response<RefreshTokenResponse>
    /**
     * Two positional strings and then a flag; types do not catch swapped strings.
     */
    suspend fun register(first: String?, second: String?, flag: Boolean): Response<JWTLoginResponse>
    suspend fun setVisibility(id: Long, value: String): Response<Boolean>
}
