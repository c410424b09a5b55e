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
    suspend fun acceptFriend(id: Long): Response<Boolean>
    /**
     * thirdId is a boxed Long and can be null; id and secondId are primitive and cannot.
     */
    suspend fun addComment(country_code: Long, islandId: String, commentContent: String, date: Long, number: Long?): Response<AddCommentResponse>
    suspend fun blockUser(value: String): Response<Boolean>
    suspend fun createPost(value: String): Response<ResourceIdResponse?>
    /**
     * Seven positional arguments in the same shape as VisitUseCase.createVisit. Types only check
     * that each is a String or a List, so same-typed strings can be swapped without error.
     */
    suspend fun createResource(first: String, items: List<String>?, second: String?, third: String, fourth: String, fifth: String, sixth: String): Response<ResourceIdResponse?>
    suspend fun existsUser(value: String): Response<Boolean>
    suspend fun findUser(first: String, second: String): Response<UserResponse?>
    suspend fun getEmailNotifications(): Response<List<EmailNotificationResponse>?>
    suspend fun getFollowingIds(): Response<List<String>>
    suspend fun getFriendTravelers(userId: Long, countryCode: String): Response<FriendsCountryTravelerResponse?>
    suspend fun getFriends(): Response<List<FriendResponse>?>
    suspend fun getNotifications(): Response<List<NotificationResponse>?>
    suspend fun getShareLink(id: Long): Response<String>
    suspend fun getStatistics(): Response<UserStatisticsResponse?>
    suspend fun isLiked(id: Long): Response<Boolean>
    suspend fun likeResource(id: Long): Response<ResourceLikeResponse>
    suspend fun removeFriend(id: Long): Response<Boolean>
    suspend fun unfollow(value: String): Response<Boolean>
    /**
     * Takes the id and the list first, then five strings, one fewer than createResource.
     */
    suspend fun updateResource(id: Long, regionServerIds: List<String>?, comment: String?, title: String, visitType: String, dateFrom: String?, dateTo: String?): Response<ResourceIdResponse?>
}
