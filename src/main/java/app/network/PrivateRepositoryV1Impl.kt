/*
 * Implements the social and account endpoints over a shared Ktor client. Every method except
 * updateFcmToken first awaits authorized(), often passing a lambda that runs one of the private
 * body builders. When the request is assembled, the body is written first and then the base class
 * appends the token header. The method then sends one GET, POST, PATCH or DELETE to a fixed path
 * with ids interpolated, and the client decodes the reply into the declared Response type. The
 * private builders only hold their fields and turn them into a JSON body.
 */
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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Each call builds its request through authorized() from BaseAuthRepository and makes a single attempt
 * with no retry. Paths under /anonymous, /auth and /user all go through the same client.
 */
class PrivateRepositoryV1Impl(
    private val client: HttpClient,
    authStoreHolder: AuthStoreHolder,
    logger: TaggedLogger,
) : BaseAuthRepository(authStoreHolder, logger), SocialApi {
    // Always reports false without calling the server.
    override suspend fun updateFcmToken(token: String): Response<Boolean> {
        // The token argument is never read, and no authorized() step runs.
        return Response(false)
    }

    /**
     * POSTs to /anonymous/visit with a JSON body written by VisitBodyBuilder. The body lambda runs
     * inside the header setter, before the token header is appended.
     */
    override suspend fun addVisit(
        countryCode: String,
        regions: List<String>?,
        comment: String?,
        title: String,
        visitType: String,
        dateFrom: String,
        dateTo: String
    ): Response<ResourceIdResponse?> {
        // Failures while preparing the authorized request are not caught here.
        val block = authorized {
            // Null arguments pass through unchanged; a null regions list leaves "regions" out.
            VisitBodyBuilder(
                countryCode = countryCode,
                visitTitle = title,
                visitComment = comment,
                visitType = visitType,
                dateFrom = dateFrom,
                dateTo = dateTo,
                regions = regions
            ).invoke(this)
        }
        // Only sending and decoding are guarded. Any Throwable there becomes Response(null, 0L,
        // ex.message), so callers get a null payload and the exception's message, which may itself
        // be null. Every method below repeats this pattern.
        return try {
            client.post("/anonymous/visit", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    /**
     * PATCHes the user resource with only a theme id; for themeId 3 the body is {"themeId":3}.
     */
    override suspend fun setMapTheme(themeId: Long): Response<Boolean> {
        val block = authorized {
            ThemeIdBodyBuilder(themeId).invoke(this)
        }
        return try {
            client.patch("/auth/user", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    /**
     * The code is sent exactly as given, with no validation or case change; for example, "JP"
     * becomes {"countryCode":"JP"}.
     */
    override suspend fun toggleFavoriteCountry(countryCode: String): Response<Boolean> {
        val block = authorized {
            CountryCodeBodyBuilder(countryCode).invoke(this)
        }
        return try {
            client.post("/auth/favorite/country/toggle", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun updateVisit(
        id: Long,
        regionServerIds: List<String>?,
        comment: String?,
        title: String,
        visitType: String,
        dateFrom: String?,
        dateTo: String?
    ): Response<ResourceIdResponse?> {
        val block = authorized {
            // The visit id appears only in the path. Unlike addVisit, the body has no countryCode, and
            // title and visitType are required here.
            VisitUpdateBodyBuilder(
                visitTitle = title,
                visitComment = comment,
                visitType = visitType,
                dateFrom = dateFrom,
                dateTo = dateTo,
                regions = regionServerIds
            ).invoke(this)
        }
        return try {
            // The id only selects the visit through the path; for example, id 42 targets
            // /anonymous/visit/42.
            client.patch("/anonymous/visit/$id", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getFriendTravelers(
        friendId: Long,
        countryCode: String
    ): Response<FriendsCountryTravelerResponse?> {
        // With no argument, authorized() uses its default empty block, so the GET carries no body
        // and only the token header is added. For example, friendId 5 and "IT" give
        // /user/5/friends/visits/IT.
        val block = authorized()
        return try {
            client.get("/user/$friendId/friends/visits/$countryCode", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun deleteVisit(resourceId: Long): Response<Boolean> {
        // Deletes by path alone; the request has no body.
        val block = authorized()
        return try {
            client.delete("/anonymous/visit/$resourceId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun deleteComment(commentId: Long): Response<Boolean> {
        // The comment id is sent twice: in the path and again as {"id": commentId} in the DELETE
        // body.
        val block = authorized {
            IdBodyBuilder(commentId).invoke(this)
        }
        return try {
            client.delete("/auth/comment/$commentId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun addComment(
        userId: Long,
        countryCode: String,
        text: String,
        tempId: Long,
        parentId: Long?
    ): Response<AddCommentResponse> {
        val block = authorized {
            AnswerBodyBuilder(
                text = text,
                tempId = tempId,
                answerTo = parentId
            ).invoke(this)
        }
        return try {
            // userId and countryCode are placed into the path as given; only text, tempId and
            // parentId go in the body.
            client.post("/auth/user/$userId/country/$countryCode/comment", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun markNotificationsRead(): Response<List<String>> {
        val block = authorized()
        return try {
            // POSTs with no body, and the reply is decoded as a list of strings.
            client.post("/anonymous/notifications/read", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun subscribeEmail(type: String): Response<Boolean> {
        val block = authorized()
        return try {
            // Subscribing uses GET, with the type placed directly into the path; for example,
            // "news" gives /auth/email/subscribe/type/news.
            client.get("/auth/email/subscribe/type/$type", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun toggleCommentLike(commentId: Long): Response<ResourceLikeResponse> {
        val block = authorized {
            // The id is sent only in the body here, not in the path.
            IdRequestBodyBuilder(commentId).invoke(this)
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

    override suspend fun mergeAccounts(primaryAccountToken: String, secondaryAccountToken: String): Response<UserResponse?> {
        // The request carries the current session's token header as well as both account tokens in
        // its body.
        val block = authorized {
            AccountTokensBodyBuilder(primaryAccountToken, secondaryAccountToken).invoke(this)
        }
        return try {
            client.post("/user/merge", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getEmailNotifications(): Response<List<EmailNotificationResponse>?> {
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
            // resourceId appears only in the path, and the result is decoded as a plain String
            // payload.
            client.get("/anonymous/user/maptoken/$resourceId", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun getStatistics(): Response<UserStatisticsResponse?> {
        val block = authorized()
        return try {
            client.get("/anonymous/user/stats", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }

    override suspend fun unsubscribeEmail(type: String): Response<ResourceIdResponse?> {
        val block = authorized()
        return try {
            // Mirrors subscribeEmail, but its result is typed as ResourceIdResponse?
            // rather than Boolean.
            client.get("/auth/email/unsubscribe/type/$type", block)
        } catch (ex: Throwable) {
            Response(null, 0L, ex.message)
        }
    }


    /**
     * Builds the comment body. For text "hi", tempId 9 and no parent, it writes
     * {"text":"hi","tempId":9,"answerTo":null}, so the answerTo key is present even for top-level
     * comments.
     */
    private class AnswerBodyBuilder(
        private val text: String,
        private val tempId: Long,
        private val answerTo: Long?
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("text", text)
                put("tempId", tempId)
                put("answerTo", answerTo)
            }
            // Assigning a ready-made TextContent sends the JSON string as is, with the Json
            // content type attached to the body itself; the other builders below do the same.
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Builds the addVisit body. Every scalar key is always written, so a null visitComment appears
     * as "visitComment":null, while regions is the only optional key.
     */
    private class VisitBodyBuilder (
        private val countryCode: String,
        private val visitTitle: String,
        private val visitComment: String?,
        private val visitType: String,
        private val dateFrom: String,
        private val dateTo: String,
        private val regions: List<String>?
    ) : (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("countryCode", countryCode)
                put("visitTitle", visitTitle)
                put("visitComment", visitComment)
                put("visitType", visitType)
                put("dateFrom", dateFrom)
                put("dateTo", dateTo)
                // An empty list still writes "regions":[], which differs from null. For example,
                // ["r1","r2"] becomes "regions":["r1","r2"], keeping list order.
                regions?.let {
                    putJsonArray("regions") { it.forEach { region -> add(region) } }
                }
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Same layout as VisitBodyBuilder without countryCode; here both dates may be null.
     */
    private class VisitUpdateBodyBuilder (
        private val visitTitle: String,
        private val visitComment: String?,
        private val visitType: String,
        private val dateFrom: String?,
        private val dateTo: String?,
        private val regions: List<String>?
    ) : (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("visitTitle", visitTitle)
                put("visitComment", visitComment)
                put("visitType", visitType)
                // put with a null String writes JSON null, so a missing date is sent as
                // "dateFrom":null rather than left out, unlike regions.
                put("dateFrom", dateFrom)
                put("dateTo", dateTo)
                regions?.let {
                    putJsonArray("regions") { it.forEach { region -> add(region) } }
                }
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Writes the two tokens under fixed keys in argument order, so swapping the arguments at the
     * call site swaps which account is treated as primary.
     */
    private class AccountTokensBodyBuilder(
        private val primaryAccountToken: String,
        private val secondaryAccountToken: String
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("primaryAccountToken", primaryAccountToken)
                put("secondaryAccountToken", secondaryAccountToken)
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Writes {"id": n}; deleteComment uses this builder.
     */
    private class IdBodyBuilder(
        private val id: Long
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("id", id)
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    private class ThemeIdBodyBuilder(
        private val themeId: Long
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("themeId", themeId)
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    private class CountryCodeBodyBuilder(
        private val countryCode: String
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("countryCode", countryCode)
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Produces the same {"id": n} body as IdBodyBuilder; toggleCommentLike uses this one.
     */
    private class IdRequestBodyBuilder(
        private val id: Long
    ): (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("id", id)
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }
}
