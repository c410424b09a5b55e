package app.network;

import com.lorlatec.x.networking.model.AddCommentResponse;
import com.lorlatec.x.networking.model.EmailNotificationResponse;
import com.lorlatec.x.networking.model.FriendResponse;
import com.lorlatec.x.networking.model.FriendsCountryTravelerResponse;
import com.lorlatec.x.networking.model.NotificationResponse;
import com.lorlatec.x.networking.model.ResourceIdResponse;
import com.lorlatec.x.networking.model.ResourceLikeResponse;
import com.lorlatec.x.networking.model.Response;
import com.lorlatec.x.networking.model.UserResponse;
import com.lorlatec.x.networking.model.UserStatisticsResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * All calls suspend and wrap their payload in the Response type.
 */
public interface SocialApi {
    Object acceptFriend(long id, Continuation<? super Response<Boolean>> continuation);
    /**
     * thirdId is a boxed Long and can be null; id and secondId are primitive and cannot.
     */
    Object addComment(long id, String first, String second, long secondId, Long thirdId, Continuation<? super Response<AddCommentResponse>> continuation);
    Object blockUser(String value, Continuation<? super Response<Boolean>> continuation);
    Object createPost(String value, Continuation<? super Response<ResourceIdResponse>> continuation);
    /**
     * Seven positional arguments in the same shape as VisitUseCase.createVisit. Types only check
     * that each is a String or a List, so same-typed strings can be swapped without error.
     */
    Object createResource(String first, List<String> items, String second, String third, String fourth, String fifth, String sixth, Continuation<? super Response<ResourceIdResponse>> continuation);
    Object existsUser(String value, Continuation<? super Response<Boolean>> continuation);
    Object findUser(String first, String second, Continuation<? super Response<UserResponse>> continuation);
    Object getEmailNotifications(Continuation<? super Response<List<EmailNotificationResponse>>> continuation);
    Object getFollowingIds(Continuation<? super Response<List<String>>> continuation);
    Object getFriendTravelers(long id, String value, Continuation<? super Response<FriendsCountryTravelerResponse>> continuation);
    Object getFriends(Continuation<? super Response<List<FriendResponse>>> continuation);
    Object getNotifications(Continuation<? super Response<List<NotificationResponse>>> continuation);
    Object getShareLink(long id, Continuation<? super Response<String>> continuation);
    Object getStatistics(Continuation<? super Response<UserStatisticsResponse>> continuation);
    Object isLiked(long id, Continuation<? super Response<Boolean>> continuation);
    Object likeResource(long id, Continuation<? super Response<ResourceLikeResponse>> continuation);
    Object removeFriend(long id, Continuation<? super Response<Boolean>> continuation);
    Object unfollow(String value, Continuation<? super Response<Boolean>> continuation);
    /**
     * Takes the id and the list first, then five strings, one fewer than createResource.
     */
    Object updateResource(long id, List<String> items, String first, String second, String third, String fourth, String fifth, Continuation<? super Response<ResourceIdResponse>> continuation);
}
