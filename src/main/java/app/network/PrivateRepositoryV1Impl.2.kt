package app.network

import app.auth.AuthStoreHolder
import app.logging.TaggedLogger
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
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post

/**
 * Each call builds its request through authorized() from BaseRepository and makes a single attempt
 * with no retry. Paths under /anonymous, /auth and /user all go through the same client.
 */
class PrivateRepositoryV1Impl(
    private val client: HttpClient,
    authStoreHolder: AuthStoreHolder,
    logger: TaggedLogger,
) : BaseRepository(authStoreHolder, logger), SocialApi {
    // Always reports false without calling the server.
    override suspend fun blockUser(userId: String): Response<Boolean> {
        return Response(false)
    }

    override suspend fun addVisit(
        placeId: String?,
        travelTagIds: List<String>,
        visitDate: String?,
        title: String?,
        resourceId: String?,
        startDate: String?,
        endDate: String?
    ): Response<ResourceIdResponse?> {
        // Failures while preparing the authorized request are not caught here.
        val block = authorized {
            // The resourceId argument travels as passportId. Null arguments are passed through
            // unchanged; travelTagIds is never null but may be empty.
            body = AddVisitBlock(
                placeId = placeId,
                title = title,
                visitDate = visitDate,
                passportId = resourceId,
                startDate = startDate,
                endDate = endDate,
                travelTagIds = travelTagIds
            )
        }
        // Only the request itself sits inside the try. Any Throwable it raises becomes a Response
        // with null data, 0L and the exception's message, which may itself be null. Every method
        // below follows this same shape, so callers see failures as values, never as thrown
        // errors.
        return try {
            client.post("/anonymous/visit", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun setMapTheme(themeId: Long): Response<Boolean> {
        val block = authorized {
            body = SetMapThemeBlock(themeId)
        }
        return try {
            // Changing the map theme patches the user resource itself, not a theme-specific path.
            client.patch("/auth/user", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun triggerCountryFavourite(countryCode: String): Response<Boolean> {
        val block = authorized {
            body = TriggerCountryFavouriteBlock(countryCode)
        }
        return try {
            client.post("/auth/favorite/country/toggle", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun editVisit(
        id: Long,
        travelTagIds: List<String>,
        date: String,
        title: String,
        resourceId: String,
        startDate: String?,
        endDate: String?
    ): Response<ResourceIdResponse?> {
        val block = authorized {
            // The visit id appears only in the path. Unlike addVisit, the body has no placeId, and
            // title, date and resourceId are required here.
            body = EditVisitBlock(
                title = title,
                visitDate = date,
                passportId = resourceId,
                startDate = startDate,
                endDate = endDate,
                travelTagIds = travelTagIds
            )
        }
        return try {
            client.patch("/anonymous/visit/$id", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getCountryFriendTravelers(
        friendId: Long,
        countryCode: String
    ): Response<FriendsCountryTravelerResponse?> {
        // A GET with no body, so authorized() is called without a configuration block.
        val block = authorized()
        return try {
            client.get("/user/$friendId/friends/visits/$countryCode", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun deleteVisit(resourceId: Long): Response<Boolean> {
        val block = authorized()
        return try {
            client.delete("/anonymous/visit/$resourceId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun deleteCountryComment(commentId: Long): Response<Boolean> {
        val block = authorized {
            // commentId goes into both the path and the body, so the two always carry the same
            // value.
            body = DeleteCountryCommentBlock(commentId)
        }
        return try {
            client.delete("/auth/comment/$commentId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun addCountryComment(
        userId: Long,
        countryCode: String,
        text: String,
        commentId: Long,
        parentId: Long?
    ): Response<AddCommentResponse> {
        val block = authorized {
            body = AddCountryCommentBlock(
                text = text,
                commentId = commentId,
                parentId = parentId
            )
        }
        return try {
            // userId and countryCode are placed into the path as given; only text, commentId and
            // parentId go in the body.
            client.post("/auth/user/$userId/country/$countryCode/comment", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun setNotificationsRead(): Response<List<String>> {
        val block = authorized()
        return try {
            client.post("/anonymous/notifications/read", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun subscribeEmailNotification(type: String): Response<Boolean> {
        val block = authorized()
        return try {
            // Subscribing uses a GET with the type as a path segment. No request body is built, so
            // authorized() takes no block.
            client.get("/auth/email/subscribe/type/$type", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun triggerCommentFavourite(commentId: Long): Response<ResourceLikeResponse> {
        val block = authorized {
            body = TriggerCommentFavouriteBlock(commentId)
        }
        return try {
            client.post("/auth/like/comment/toggle", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getNotifications(): Response<List<NotificationResponse>?> {
        val block = authorized()
        return try {
            client.get("/anonymous/notifications", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getFriends(): Response<List<FriendResponse>?> {
        val block = authorized()
        return try {
            client.get("/auth/friends", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun mergeAccount(userId: String, password: String): Response<UserResponse?> {
        val block = authorized {
            body = MergeAccountBlock(userId, password)
        }
        return try {
            client.post("/user/merge", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getEmailNotificationSettings(): Response<List<EmailNotificationResponse>?> {
        val block = authorized()
        return try {
            client.get("/auth/user/settings/email", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getMapToken(resourceId: Long): Response<String> {
        val block = authorized()
        return try {
            // The token is returned as a plain String inside the Response.
            client.get("/anonymous/user/maptoken/$resourceId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getUserStatistics(): Response<UserStatisticsResponse?> {
        val block = authorized()
        return try {
            client.get("/anonymous/user/stats", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun unsubscribeEmailNotification(type: String): Response<ResourceIdResponse?> {
        val block = authorized()
        return try {
            // Mirrors subscribeEmailNotification, but its result is typed as ResourceIdResponse?
            // rather than Boolean.
            client.get("/auth/email/unsubscribe/type/$type", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }
}
