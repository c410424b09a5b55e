// Stand-in for the app's backend, for tests and local runs (the real backend cannot be had).
// Plain HTTP on 127.0.0.1, every path that app/network calls under /api/v1 and /api/v2, plus the
// /mobile/map/{token} page; all state in memory. Answers use the app's envelope
// {"result": .., "status": .., "errors": [..] | null}.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer {

    /** Lifetime of the access tokens issued from now on; a test may shorten it to make tokens expire. */
    @Volatile
    var accessTokenLifetimeMillis: Long = 3_600_000L

    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var nextId = 1L
    private val users = LinkedHashMap<Long, User>()
    private val providerAccounts = HashMap<String, Long>() // "Facebook <token>" -> user id
    private val anonymousTokens = HashMap<String, Long>()
    private val accessTokens = HashMap<String, Pair<Long, Long>>() // token -> (user id, expiry ms)
    private val refreshTokens = HashMap<String, Long>()
    private val visits = LinkedHashMap<Long, Visit>()
    private val comments = LinkedHashMap<Long, Comment>()
    private val notices = ArrayList<Notice>()
    private val routes = ArrayList<Route>()

    /** Binds 127.0.0.1 on [port] (0 = any free port) and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        check(http == null) { "already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        pool = Executors.newCachedThreadPool()
        server.executor = pool
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        return server.address.port
    }

    @Synchronized
    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        pool = null
    }

    /** Makes two Facebook accounts friends (friendship comes from Facebook, which no HTTP call sets). */
    @Synchronized
    fun makeFriends(userIdA: Long, userIdB: Long) {
        val a = requireNotNull(users[userIdA]) { "no user $userIdA" }
        val b = requireNotNull(users[userIdB]) { "no user $userIdB" }
        require(a.fbId != null && b.fbId != null && a !== b) { "friends are two Facebook accounts" }
        if (a.friends.add(b.id) && b.friends.add(a.id)) {
            addNotice(a.id, ADD_USER, b, null, b.id, "${b.name} is now your friend", null)
            addNotice(b.id, ADD_USER, a, null, a.id, "${a.name} is now your friend", null)
        }
    }

    /** Gives a user premium; only a test's own call does this, no HTTP route can. */
    @Synchronized
    fun setPremium(userId: Long, planName: String, planCode: String, premiumDate: String) {
        val u = requireNotNull(users[userId]) { "no user $userId" }
        u.planName = planName
        u.planCode = planCode
        u.premiumDate = premiumDate
    }

    // ---- data ----

    private class User(val id: Long, var name: String, val provider: String, val fbId: String?) {
        var themeId = 1L
        var mapToken: String? = null
        var updated: String? = null
        var premiumDate: String? = null
        var planName: String? = null
        var planCode: String? = null
        val friends = LinkedHashSet<Long>()
        val favourites = LinkedHashSet<String>()
        val unsubscribed = HashSet<String>()
    }

    private class Visit(val id: Long, var userId: Long, val code: String, val dateAdd: String) {
        var title: String? = null
        var comment: String? = null
        var type = "ACTIVE"
        var dateFrom: String? = null
        var dateTo: String? = null
        var regions: List<Pair<Long, String>> = emptyList() // (region id, code as the app sent it)
    }

    private class Comment(
        val id: Long, var ownerId: Long, var countryOwnerId: Long, val code: String, val text: String,
        val answerTo: Long?, var answerToOwner: Long?, val date: String,
    ) {
        val likes = LinkedHashSet<Long>()
    }

    private class Notice(
        val id: Long, var forUser: Long, val action: Int, var ownerId: Long, val resource: JsonObject?,
        var resourceOwnerId: Long?, val message: String, val userMessage: String?,
    ) {
        var read = false
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class Call(val args: List<String>, val query: Map<String, String>, val body: JsonObject, val header: String?, val user: User?) {
        val me get() = user!!
        fun long(i: Int) = args[i].toLongOrNull() ?: throw HttpError(400, "Bad id: ${args[i]}")
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun req(key: String) = str(key) ?: throw HttpError(400, "Missing $key")
        fun num(key: String) = str(key)?.let { it.toLongOrNull() ?: throw HttpError(400, "Bad $key") }
    }

    /** auth: 0 none (a token is still read if sent), 1 any valid token, 2 a provider (Bearer) user. */
    private class Route(val method: String, val pattern: List<String>, val auth: Int, val handler: (Call) -> Any?)

    private fun route(method: String, path: String, handler: (Call) -> Any?) {
        val p = path.split('/')
        val auth = when {
            p[0] == "auth" -> 2
            p[0] == "anonymous" || p[0] == "user" && (p[1] == "merge" || p.getOrNull(2) == "friends") -> 1
            else -> 0
        }
        routes += Route(method, p, auth, handler)
    }

    // ---- routes ----

    init {
        route("POST", "login/anonymous") { c ->
            val u = newUser(c.str("optionalName"), ANONYMOUS)
            val token = "anon-" + UUID.randomUUID()
            anonymousTokens[token] = u.id
            userJson(u, token)
        }
        route("GET", "login/facebook/token/jwt") { c -> providerLogin(c, "Facebook") }
        route("GET", "login/google/idtoken/jwt") { c -> providerLogin(c, "Google") }
        route("POST", "login/apple/token/jwt") { c -> providerLogin(c, "Apple") }
        route("POST", "login/refreshtoken") { c ->
            val token = c.req("refreshToken")
            val userId = refreshTokens.remove(token) ?: throw HttpError(401, "Invalid refresh token")
            issueTokens(users[userId] ?: throw HttpError(401, "Invalid refresh token"))
        }

        route("GET", "user/*") { c -> userJson(user(c.long(0))) }
        route("GET", "user/*/visits/highest/priority") { c ->
            val u = user(c.long(0))
            visitsOf(u.id).groupBy { it.code }.map { (code, vs) -> countryJson(u, code, vs) }
        }
        route("GET", "user/*/country/*/visits") { c ->
            val u = user(c.long(0))
            val code = code(c.args[1])
            visitsOf(u.id).filter { it.code == code }.map { visitJson(it, c.query["withRegion"] == "true") }
        }
        route("GET", "favorite/country/*/user/*/isFavorite") { c -> code(c.args[0]) in user(c.long(1)).favourites }
        route("GET", "comments/user/*/country/*") { c ->
            val u = user(c.long(0))
            val code = code(c.args[1])
            comments.values.filter { it.countryOwnerId == u.id && it.code == code }.map { commentJson(it, c.user) }
        }
        route("GET", "statistic/top/users") {
            users.values.filter { countryCount(it) > 0 }
                .sortedWith(compareByDescending<User> { countryCount(it) }.thenByDescending { visitsOf(it.id).size })
                .take(100)
                .map { u ->
                    obj(
                        "id" to u.id, "fbId" to u.fbId, "pageId" to null, "name" to u.name,
                        "visitsCounter" to visitsOf(u.id).size, "picture" to null, "countriesCounter" to countryCount(u),
                        "travelStarsPlace" to place(u, users.values), "url" to null,
                    )
                }
        }
        route("GET", "statistic/top/countries") {
            visits.values.groupingBy { it.code }.eachCount().entries
                .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
                .take(100)
                .map { obj("visits" to it.value.toString(), "name" to label(it.key), "code" to it.key) }
        }
        route("GET", "country/*/random/user/*") { c ->
            val code = code(c.args[0])
            users.values.filter { u -> visitsOf(u.id).any { it.code == code } }.shuffled().take(c.long(1).toInt())
                .map { travelerJson(it, code) }
        }

        route("POST", "anonymous/visit") { c ->
            val me = c.me
            val code = code(c.req("countryCode"))
            val isNewCountry = visitsOf(me.id).none { it.code == code }
            val v = Visit(nextId++, me.id, code, now())
            fillVisit(v, c)
            visits[v.id] = v
            me.updated = now()
            val action = when (v.type) {
                "PLANNED" -> ADD_PLANNING
                "NATIVE" -> ADD_NATIVE
                "LIVING" -> ADD_LIVING
                else -> if (isNewCountry) ADD_COUNTRY else ADD_VISIT
            }
            notifyFriends(me, action, resource(code, v.id), "${me.name} ${VERBS[v.type]} ${label(code)}")
            obj("id" to v.id)
        }
        route("PATCH", "anonymous/visit/*") { c ->
            val v = ownVisit(c)
            fillVisit(v, c)
            c.me.updated = now()
            notifyFriends(c.me, EDIT_VISIT, resource(v.code, v.id), "${c.me.name} changed a visit to ${label(v.code)}")
            obj("id" to v.id)
        }
        route("DELETE", "anonymous/visit/*") { c ->
            visits.remove(ownVisit(c).id)
            c.me.updated = now()
            true
        }
        route("GET", "anonymous/notifications") { c ->
            notices.filter { it.forUser == c.me.id }.sortedByDescending { it.id }.map { noticeJson(it) }
        }
        route("POST", "anonymous/notifications/read") { c ->
            notices.filter { it.forUser == c.me.id && !it.read }.map { it.read = true; it.id.toString() }
        }
        route("GET", "anonymous/user/stats") { c ->
            val me = c.me
            obj(
                "visitsCounter" to visitsOf(me.id).size, "countriesCounter" to countryCount(me),
                "travelStarsPlace" to place(me, users.values), "friendsTravelStarsPlace" to place(me, friendsOf(me) + me),
                "dateUpdateStates" to me.updated,
            )
        }
        route("GET", "anonymous/user/maptoken/*") { c ->
            val u = user(c.long(0))
            u.mapToken ?: UUID.randomUUID().toString().replace("-", "").also { u.mapToken = it }
        }
        route("GET", "anonymous/premium") { c ->
            val me = c.me
            obj(
                "hasPremium" to hasPremium(me), "premiumDate" to me.premiumDate,
                "planName" to me.planName, "planCode" to me.planCode, "planPrice" to null,
            )
        }

        route("PATCH", "auth/user") { c ->
            if (!hasPremium(c.me)) throw HttpError(403, "Premium required")
            c.me.themeId = c.num("themeId") ?: throw HttpError(400, "Missing themeId")
            true
        }
        route("POST", "auth/favorite/country/toggle") { c ->
            val me = c.me
            val code = code(c.req("countryCode"))
            val on = me.favourites.add(code) || !me.favourites.remove(code)
            if (on) notifyFriends(me, ADD_COUNTRY_TO_FAVORITES, resource(code, me.id), "${me.name} added ${label(code)} to favorites")
            on
        }
        route("POST", "auth/user/*/country/*/comment") { c ->
            val me = c.me
            val owner = user(c.long(0))
            val code = code(c.args[1])
            val text = c.str("text")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Empty comment")
            val parent = c.num("answerTo")?.let { id ->
                comments[id]?.takeIf { it.countryOwnerId == owner.id && it.code == code } ?: throw HttpError(400, "Unknown comment $id")
            }
            val cm = Comment(nextId++, me.id, owner.id, code, text, parent?.id, parent?.ownerId, now())
            comments[cm.id] = cm
            val res = resource(code, cm.id)
            if (owner.id != me.id) {
                addNotice(owner.id, ADD_TRIP_COMMENT, me, res, owner.id, "${me.name} commented on your trip to ${label(code)}", text)
            }
            val answered = parent?.ownerId
            if (answered != null && answered != me.id && answered != owner.id) {
                addNotice(answered, ADD_COMMENT_FOR_YOU, me, res, owner.id, "${me.name} answered your comment", text)
            }
            obj("id" to cm.id)
        }
        route("POST", "auth/like/comment/toggle") { c ->
            val me = c.me
            val cm = comments[c.num("id") ?: throw HttpError(400, "Missing id")] ?: throw HttpError(404, "Comment not found")
            val liked = cm.likes.add(me.id) || !cm.likes.remove(me.id)
            if (liked && cm.ownerId != me.id) {
                addNotice(cm.ownerId, ADD_COMMENT_LIKE, me, resource(cm.code, cm.id), cm.countryOwnerId, "${me.name} liked your comment", cm.text)
            }
            obj("liked" to liked, "resourceId" to cm.id)
        }
        route("DELETE", "auth/comment/*") { c ->
            val cm = comments[c.long(0)] ?: throw HttpError(404, "Comment not found")
            if (cm.ownerId != c.me.id) throw HttpError(403, "Not your comment")
            comments.remove(cm.id)
            true
        }
        route("GET", "auth/friends") { c ->
            friendsOf(c.me).map { f ->
                obj(
                    "id" to f.id, "facebookId" to f.fbId, "pageId" to null, "name" to f.name,
                    "totalVisits" to visitsOf(f.id).size, "picture" to null, "totalCountries" to countryCount(f),
                )
            }
        }
        route("GET", "auth/user/settings/email") { c ->
            EMAIL_TYPES.map { (type, description) ->
                obj("description" to description, "type" to type, "subscribed" to (type !in c.me.unsubscribed))
            }
        }
        route("GET", "auth/email/subscribe/type/*") { c -> c.me.unsubscribed.remove(emailType(c.args[0])); true }
        route("GET", "auth/email/unsubscribe/type/*") { c ->
            c.me.unsubscribed.add(emailType(c.args[0]))
            obj("id" to c.me.id)
        }

        route("GET", "user/*/friends/visits/*") { c ->
            val u = user(c.long(0))
            val code = code(c.args[1])
            val byType = friendsOf(u).filter { f -> visitsOf(f.id).any { it.code == code } }
                .groupBy { f -> best(visitsOf(f.id).filter { it.code == code }).type }
            JsonObject(listOf("ACTIVE", "NATIVE", "PLANNED", "LIVING").associateWith { t ->
                JsonArray(byType[t].orEmpty().map { travelerJson(it, code) })
            })
        }
        route("POST", "user/merge") { c ->
            val primary = callerOf(c.str("primaryAccountToken"))?.takeIf { it.provider != ANONYMOUS }
                ?: throw HttpError(400, "Invalid primary account token")
            val secondary = callerOf(c.str("secondaryAccountToken"))?.takeIf { it.provider == ANONYMOUS }
                ?: throw HttpError(400, "Invalid secondary account token")
            merge(secondary, primary)
            userJson(primary)
        }
    }

    // ---- logic ----

    private fun newUser(name: String?, provider: String): User {
        val id = nextId++
        val u = User(id, name?.takeIf { it.isNotBlank() } ?: "Traveler $id", provider, if (provider == "Facebook") "fb$id" else null)
        users[id] = u
        return u
    }

    private fun user(id: Long) = users[id] ?: throw HttpError(404, "User not found")

    /** The header "Facebook|Google|Apple <token>" names the account: the same token gives the same user. */
    private fun providerLogin(c: Call, provider: String): JsonObject {
        val token = c.header?.trim()?.takeIf { it.startsWith("$provider ") }?.substring(provider.length + 1)?.trim()
        if (token.isNullOrEmpty()) throw HttpError(401, "Unauthorized")
        val u = users[providerAccounts.getOrPut("$provider $token") { newUser(c.str("optionalName"), provider).id }]!!
        return JsonObject(issueTokens(u) + ("user" to userJson(u)))
    }

    /** expiresIn is the absolute expiry time in epoch milliseconds. */
    private fun issueTokens(u: User): JsonObject {
        val access = "jwt-" + UUID.randomUUID()
        val refresh = "refresh-" + UUID.randomUUID()
        val expires = System.currentTimeMillis() + accessTokenLifetimeMillis
        accessTokens[access] = u.id to expires
        refreshTokens[refresh] = u.id
        return obj("accessToken" to access, "refreshToken" to refresh, "expiresIn" to expires)
    }

    /** "Bearer <access token>" (not expired) or "Anonymous <token>" → the user, else null. */
    private fun callerOf(header: String?): User? {
        val parts = header?.trim()?.split(' ', limit = 2)?.takeIf { it.size == 2 } ?: return null
        val id = when (parts[0]) {
            "Bearer" -> accessTokens[parts[1].trim()]?.takeIf { it.second > System.currentTimeMillis() }?.first
            "Anonymous" -> anonymousTokens[parts[1].trim()]
            else -> null
        }
        return id?.let { users[it] }
    }

    /** Moves the anonymous account's data into the provider account and removes the anonymous user. */
    private fun merge(from: User, to: User) {
        fun moved(id: Long?) = if (id == from.id) to.id else id
        visits.values.forEach { it.userId = moved(it.userId)!! }
        comments.values.forEach {
            it.ownerId = moved(it.ownerId)!!
            it.countryOwnerId = moved(it.countryOwnerId)!!
            it.answerToOwner = moved(it.answerToOwner)
            if (it.likes.remove(from.id)) it.likes.add(to.id)
        }
        notices.forEach {
            it.forUser = moved(it.forUser)!!
            it.ownerId = moved(it.ownerId)!!
            it.resourceOwnerId = moved(it.resourceOwnerId)
        }
        to.favourites += from.favourites
        to.updated = now()
        anonymousTokens.values.removeAll { it == from.id }
        users.remove(from.id)
    }

    private fun ownVisit(c: Call): Visit {
        val v = visits[c.long(0)] ?: throw HttpError(404, "Visit not found")
        if (v.userId != c.me.id) throw HttpError(403, "Not your visit")
        return v
    }

    private fun fillVisit(v: Visit, c: Call) {
        v.type = c.req("visitType").uppercase().takeIf { it in PRIORITY } ?: throw HttpError(400, "Bad visitType")
        v.title = c.str("visitTitle")
        v.comment = c.str("visitComment")
        v.dateFrom = c.str("dateFrom")
        v.dateTo = c.str("dateTo")
        val regions = c.body["regions"] as? JsonArray ?: return
        val ids = v.regions.associate { (id, code) -> code to id } // a region keeps its id while it stays on the visit
        v.regions = regions.map {
            val code = (it as? JsonPrimitive)?.content ?: throw HttpError(400, "Bad regions")
            (ids[code] ?: nextId++) to code
        }
    }

    /** Premium only while the plan's date lies ahead. */
    private fun hasPremium(u: User) = u.premiumDate?.let { Instant.parse(it).isAfter(Instant.now()) } == true

    private fun visitsOf(userId: Long) = visits.values.filter { it.userId == userId }

    private fun countryCount(u: User) = visitsOf(u.id).map { it.code }.distinct().size

    /** 1 + the number of users in [among] with more countries. */
    private fun place(u: User, among: Collection<User>) = 1 + among.count { countryCount(it) > countryCount(u) }

    private fun friendsOf(u: User) = u.friends.mapNotNull { users[it] }

    /** The visit with the highest-priority type (NATIVE 1 … PLANNED 4; lower is higher). */
    private fun best(vs: List<Visit>) = vs.minBy { PRIORITY.getValue(it.type) }

    private fun addNotice(forUser: Long, action: Int, actor: User, resource: JsonObject?, resourceOwner: Long?, message: String, userMessage: String?) {
        notices += Notice(nextId++, forUser, action, actor.id, resource, resourceOwner, message, userMessage)
    }

    private fun notifyFriends(actor: User, action: Int, resource: JsonObject, message: String) =
        actor.friends.forEach { addNotice(it, action, actor, resource, actor.id, message, null) }

    private fun resource(code: String, id: Long) = obj("label" to label(code), "code" to code, "id" to id)

    private fun code(s: String) = s.trim().uppercase().takeIf { it.matches(Regex("[A-Z]{2,3}")) }
        ?: throw HttpError(400, "Bad country code: $s")

    private fun emailType(s: String) = s.takeIf { it in EMAIL_TYPES } ?: throw HttpError(400, "Unknown type: $s")

    private fun label(code: String) = Locale("", code).getDisplayCountry(Locale.ENGLISH)

    private fun now() = DATE.format(Instant.now())

    // ---- JSON shapes (field names as the app's networking models read them) ----

    private fun userJson(u: User, token: String? = null) = obj(
        "id" to u.id, "fbId" to u.fbId, "pageId" to null, "name" to u.name, "visitsCounter" to visitsOf(u.id).size,
        "picture" to null, "countriesCounter" to countryCount(u), "themeId" to u.themeId,
        "travelStarsPlace" to place(u, users.values), "friendsTravelStarsPlace" to place(u, friendsOf(u) + u),
        "premiumDate" to u.premiumDate, "themeCode" to u.themeId, "token" to token,
    )

    private fun countryJson(u: User, code: String, vs: List<Visit>): JsonObject {
        val v = best(vs)
        return obj(
            "visitId" to v.id, "countryCode" to code, "countryLabel" to label(code), "userId" to u.id,
            "userFbId" to u.fbId, "userPageId" to null, "visitComment" to v.comment, "visitLabel" to v.title,
            "visitTypeId" to TYPE_IDS[v.type], "visitTypeCode" to v.type, "visitTypePriority" to PRIORITY[v.type],
            "visitsCounter" to vs.size,
        )
    }

    private fun visitJson(v: Visit, withRegions: Boolean) = obj(
        "id" to v.id, "dateAdd" to v.dateAdd, "dateFrom" to v.dateFrom, "dateTo" to v.dateTo, "title" to v.title,
        "comment" to v.comment, "visitType" to v.type,
        "regions" to (if (withRegions) v.regions else emptyList()).map { (id, code) ->
            obj("id" to id, "visitId" to v.id, "admCode" to code, "name" to (REGION_NAMES[code] ?: code))
        },
    )

    private fun commentJson(cm: Comment, viewer: User?): JsonObject {
        val owner = users[cm.ownerId]
        return obj(
            "id" to cm.id, "text" to cm.text, "date" to cm.date, "ownerId" to cm.ownerId, "ownerFbId" to owner?.fbId,
            "ownerName" to owner?.name, "ownerPicture" to null, "answerToId" to cm.answerTo,
            "answerToName" to cm.answerToOwner?.let { users[it]?.name }, "ownerPageId" to null,
            "liked" to (viewer != null && viewer.id in cm.likes), "likesTotal" to cm.likes.size,
        )
    }

    private fun travelerJson(u: User, code: String): JsonObject {
        val vs = visitsOf(u.id).filter { it.code == code }
        return obj(
            "id" to u.id, "fbId" to u.fbId, "name" to u.name, "picture" to null, "count" to vs.size,
            "pageId" to null, "visitTypeId" to TYPE_IDS[best(vs).type],
        )
    }

    private fun ownerJson(id: Long?) = id?.let { users[it] }?.let {
        obj("id" to it.id, "fbId" to it.fbId, "pageId" to null, "name" to it.name, "picture" to null)
    }

    private fun noticeJson(n: Notice) = obj(
        "id" to n.id, "url" to null, "forUser" to n.forUser, "userMessage" to n.userMessage, "read" to n.read,
        "actionCode" to n.action.toString(), "message" to n.message, "owner" to ownerJson(n.ownerId),
        "resource" to n.resource, "resourceOwner" to ownerJson(n.resourceOwnerId),
    )

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            // Decoded path; blank segments (e.g. the client's " /login/refreshtoken") are dropped.
            val segments = ex.requestURI.path.split('/').map { it.trim() }.filter { it.isNotEmpty() }
            if (ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "mobile" && segments[1] == "map") {
                val page = synchronized(this) { users.values.firstOrNull { it.mapToken == segments[2] }?.let { mapPage(it) } }
                send(ex, if (page == null) 404 else 200, "text/html; charset=UTF-8", page ?: "<p>Unknown map</p>")
            } else {
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val (status, json) = synchronized(this) { dispatch(ex, segments, body) }
                send(ex, status, "application/json; charset=UTF-8", json.toString())
            }
        } catch (e: Exception) {
            runCatching { send(ex, 500, "application/json; charset=UTF-8", envelope(JsonNull, 500, e.toString()).toString()) }
        } finally {
            ex.close()
        }
    }

    private fun dispatch(ex: HttpExchange, segments: List<String>, text: String): Pair<Int, JsonObject> = try {
        if (segments.size < 2 || segments[0] != "api" || segments[1] !in listOf("v1", "v2")) throw HttpError(404, "Not found")
        val path = segments.drop(2)
        val route = routes.firstOrNull { r ->
            r.method == ex.requestMethod && r.pattern.size == path.size && r.pattern.indices.all { r.pattern[it] == "*" || r.pattern[it] == path[it] }
        } ?: throw HttpError(404, "Not found")
        val header = ex.requestHeaders.getFirst(AUTH_HEADER)
        val caller = callerOf(header)
        if (route.auth > 0 && caller == null) throw HttpError(401, "Unauthorized")
        if (route.auth > 1 && caller!!.provider == ANONYMOUS) throw HttpError(403, "Forbidden")
        val body = if (text.isBlank()) JsonObject(emptyMap()) else
            runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrElse { throw HttpError(400, "Bad JSON body") }
        val args = path.filterIndexed { i, _ -> route.pattern[i] == "*" }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        200 to envelope(json(route.handler(Call(args, query, body, header, caller))), 200, null)
    } catch (e: HttpError) {
        e.code to envelope(JsonNull, e.code, e.message)
    }

    private fun envelope(result: JsonElement, status: Int, error: String?) =
        obj("result" to result, "status" to status, "errors" to error?.let { listOf(it) })

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The user's countries as a list; a click on one posts {"countryCode":"XX"} to the app's WebView. */
    private fun mapPage(u: User): String {
        val rows = visitsOf(u.id).groupBy { it.code }.entries.sortedBy { label(it.key) }.joinToString("\n") { (code, vs) ->
            "<li class=\"${best(vs).type}\" onclick=\"pick('$code')\">${esc(label(code))} (${vs.size})</li>"
        }
        return """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>${esc(u.name)}</title>
<style>li{padding:6px;margin:2px;cursor:pointer;list-style:none}
.NATIVE{background:#1565c0;color:#fff}.LIVING{background:#2e7d32;color:#fff}.ACTIVE{background:#f9a825;color:#000}.PLANNED{background:#bdbdbd;color:#000}</style>
<script>function pick(code){NativeJavascriptInterface.postMessage('{"countryCode":"'+code+'"}')}</script></head>
<body><h3>${esc(u.name)}</h3><ul class="map-countries">
$rows
</ul>
<div class="map-legend"><span class="NATIVE">Native</span> <span class="LIVING">Living</span> <span class="ACTIVE">Visited</span> <span class="PLANNED">Planned</span></div>
</body></html>
"""
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private companion object {
        const val AUTH_HEADER = "X-Authorization-Token"
        const val ANONYMOUS = "Anonymous"

        // actionCode values: the ids of the app's FeedType
        const val ADD_COUNTRY = 1
        const val ADD_PLANNING = 2
        const val ADD_NATIVE = 3
        const val ADD_USER = 4
        const val ADD_TRIP_COMMENT = 5
        const val ADD_VISIT = 6
        const val EDIT_VISIT = 8
        const val ADD_LIVING = 10
        const val ADD_COMMENT_LIKE = 11
        const val ADD_COMMENT_FOR_YOU = 12
        const val ADD_COUNTRY_TO_FAVORITES = 14

        val PRIORITY = mapOf("NATIVE" to 1, "LIVING" to 2, "ACTIVE" to 3, "PLANNED" to 4)

        val VERBS = mapOf("NATIVE" to "comes from", "LIVING" to "lives in", "ACTIVE" to "visited", "PLANNED" to "is planning a trip to")

        // type ids as the app's CountryStatus numbers them
        val TYPE_IDS = mapOf("ACTIVE" to 1, "NATIVE" to 2, "PLANNED" to 3, "LIVING" to 5)

        // keys of the app's ReminderType
        val EMAIL_TYPES = linkedMapOf(
            "ON_USER_REGISTRATION" to "A welcome email after registration",
            "ON_WE_HAVENT_SEEN_YOU_FOR_A_WHILE" to "A reminder when you have not been back for a while",
        )

        /** Region names by code, from the region data that the app ships. */
        val REGION_NAMES: Map<String, String> by lazy {
            Json.parseToJsonElement(File("src/main/assets/regions.json").readText()).jsonArray.map { it.jsonObject }
                .associate { it["adm_code"]!!.jsonPrimitive.content to it["name"]!!.jsonPrimitive.content }
        }

        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        fun obj(vararg fields: Pair<String, Any?>) = JsonObject(fields.associate { it.first to json(it.second) })

        fun json(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is List<*> -> JsonArray(v.map { json(it) })
            else -> JsonPrimitive(v.toString())
        }
    }
}
