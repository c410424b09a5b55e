package app.network

import com.lorlatec.x.networking.model.AddCommentResponse
import com.lorlatec.x.networking.model.EmailNotificationResponse
import com.lorlatec.x.networking.model.FriendResponse
import com.lorlatec.x.networking.model.FriendsCountryTravelerResponse
import com.lorlatec.x.networking.model.NotificationResponse
import com.lorlatec.x.networking.model.ResourceIdResponse
import com.lorlatec.x.networking.model.ResourceLikeResponse
import com.lorlatec.x.networking.model.Response
import com.lorlatec.x.networking.model.UserResponse
import com.lorlatec.x.networking.model.UserStatisticsResponse

/**
 * All calls suspend and wrap their payload in the Response type.
 */
interface SocialApi {
    suspend fun deleteComment(id: Long): Response<Boolean>
    /**
     * thirdId is a boxed Long and can be null; id and secondId are primitive and cannot.
     */
    suspend fun addComment(country_code: Long, islandId: String, commentContent: String, date: Long, number: Long?): Response<AddCommentResponse>
    suspend fun updateFcmToken(value: String): Response<Boolean>
    suspend fun unsubscribeEmail(value: String): Response<ResourceIdResponse?>
    /**
     * Seven positional arguments in the same shape as VisitUseCase.createVisit. Types only check
     * that each is a String or a List, so same-typed strings can be swapped without error.
     */
    suspend fun addVisit(first: String, items: List<String>?, second: String?, third: String, fourth: String, fifth: String, sixth: String): Response<ResourceIdResponse?>
    suspend fun toggleFavoriteCountry(value: String): Response<Boolean>
    suspend fun mergeAccounts(first: String, second: String): Response<UserResponse?>
    suspend fun getEmailNotifications(): Response<List<EmailNotificationResponse>?>
    suspend fun markNotificationsRead(): Response<List<String>>
    suspend fun getFriendTravelers(userId: Long, countryCode: String): Response<FriendsCountryTravelerResponse?>
    suspend fun getFriends(): Response<List<FriendResponse>?>
    suspend fun getNotifications(): Response<List<NotificationResponse>?>
    suspend fun getMapToken(id: Long): Response<String>
    suspend fun getStatistics(): Response<UserStatisticsResponse?>
    suspend fun setMapTheme(id: Long): Response<Boolean>
    suspend fun toggleCommentLike(id: Long): Response<ResourceLikeResponse>
    suspend fun deleteVisit(id: Long): Response<Boolean>
    suspend fun subscribeEmail(value: String): Response<Boolean>
    /**
     * Takes the id and the list first, then five strings, one fewer than addVisit.
     */
    suspend fun updateVisit(id: Long, regionServerIds: List<String>?, comment: String?, title: String, visitType: String, dateFrom: String?, dateTo: String?): Response<ResourceIdResponse?>
}
