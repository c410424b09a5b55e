/*
 * Declares the social calls on comments, visits, favourites, friends, notifications, email
 * subscriptions, statistics and account merging. Each is a suspend function returning a Response.
 * Several bodies are nullable inside that Response, such as the visit, friend and statistics
 * results, so a caller has to handle both a failed Response and a missing body.
 */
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

interface SocialApi {
    suspend fun deleteComment(commentId: Long): Response<Boolean>
    /**
     * parentId is a boxed Long and can be null; userId and tempId are primitive and cannot.
     */
    suspend fun addComment(userId: Long, countryCode: String, text: String, tempId: Long, parentId: Long?): Response<AddCommentResponse>
    suspend fun updateFcmToken(token: String): Response<Boolean>
    suspend fun unsubscribeEmail(type: String): Response<ResourceIdResponse?>
    /**
     * Here dateFrom and dateTo are non-null, while updateVisit accepts null for both; regions and
     * comment may be null in either call.
     */
    suspend fun addVisit(countryCode: String, regions: List<String>?, comment: String?, title: String, visitType: String, dateFrom: String, dateTo: String): Response<ResourceIdResponse?>
    suspend fun toggleFavoriteCountry(countryCode: String): Response<Boolean>
    /**
     * Both tokens are plain Strings, so a call that swaps the primary and secondary tokens still
     * compiles.
     */
    suspend fun mergeAccounts(primaryAccountToken: String, secondaryAccountToken: String): Response<UserResponse?>
    suspend fun getEmailNotifications(): Response<List<EmailNotificationResponse>?>
    /**
     * Unlike getNotifications and getEmailNotifications, the list inside this Response is not
     * nullable.
     */
    suspend fun markNotificationsRead(): Response<List<String>>
    suspend fun getFriendTravelers(userId: Long, countryCode: String): Response<FriendsCountryTravelerResponse?>
    suspend fun getFriends(): Response<List<FriendResponse>?>
    suspend fun getNotifications(): Response<List<NotificationResponse>?>
    suspend fun getMapToken(resourceId: Long): Response<String>
    suspend fun getStatistics(): Response<UserStatisticsResponse?>
    suspend fun setMapTheme(themeId: Long): Response<Boolean>
    /**
     * Returns a ResourceLikeResponse, whereas the other toggle, toggleFavoriteCountry, returns a
     * Boolean.
     */
    suspend fun toggleCommentLike(commentId: Long): Response<ResourceLikeResponse>
    suspend fun deleteVisit(resourceId: Long): Response<Boolean>
    suspend fun subscribeEmail(type: String): Response<Boolean>
    /**
     * Takes the id and the list first, then five strings, one fewer than addVisit.
     */
    suspend fun updateVisit(id: Long, regionServerIds: List<String>?, comment: String?, title: String, visitType: String, dateFrom: String?, dateTo: String?): Response<ResourceIdResponse?>
}
