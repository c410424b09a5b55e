package app.network;

import com.lorlatec.x.networking.model.CountryCommentResponse;
import com.lorlatec.x.networking.model.CountryResponse;
import com.lorlatec.x.networking.model.CountryTravelerResponse;
import com.lorlatec.x.networking.model.JWTLoginResponse;
import com.lorlatec.x.networking.model.RefreshTokenResponse;
import com.lorlatec.x.networking.model.Response;
import com.lorlatec.x.networking.model.TopCountryResponse;
import com.lorlatec.x.networking.model.TopTravelerResponse;
import com.lorlatec.x.networking.model.UserResponse;
import com.lorlatec.x.networking.model.VisitResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every call suspends and wraps its payload in Response. List endpoints return Response<List<...>>
 * rather than bare lists.
 */
public interface UserApi {
    Object getCountries(long id, Continuation<? super Response<List<CountryResponse>>> continuation);
    Object getCountryComments(long id, String value, Continuation<? super Response<List<CountryCommentResponse>>> continuation);
    Object getCountryTravelers(String value, Continuation<? super Response<List<CountryTravelerResponse>>> continuation);
    Object getTopCountries(Continuation<? super Response<List<TopCountryResponse>>> continuation);
    Object getTopTravelers(Continuation<? super Response<List<TopTravelerResponse>>> continuation);
    Object getUser(String value, Continuation<? super Response<UserResponse>> continuation);
    Object getUserById(long id, Continuation<? super Response<UserResponse>> continuation);
    Object getVisits(long id, String value, Continuation<? super Response<List<VisitResponse>>> continuation);
    /**
     * loginWithPassword and loginWithToken share one parameter shape (String, boolean), so a call
     * site that swaps them still compiles.
     */
    Object loginWithPassword(String value, boolean flag, Continuation<? super Response<JWTLoginResponse>> continuation);
    Object loginWithToken(String value, boolean flag, Continuation<? super Response<JWTLoginResponse>> continuation);
    /**
     * The refresh returns RefreshTokenResponse, not the JWTLoginResponse returned by the login and
     * register calls.
     */
    Object refreshToken(String token, Continuation<? super Response<RefreshTokenResponse>> continuation);
    /**
     * Two positional strings and then a flag; types do not catch swapped strings.
     */
    Object register(String first, String second, boolean flag, Continuation<? super Response<JWTLoginResponse>> continuation);
    Object setVisibility(long id, String value, Continuation<? super Response<Boolean>> continuation);
}
