package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class PrivateRepositoryV1Impl {

    /**
     * Sent as {"text": ..., "tempId": ..., "answerTo": ...}; a null answerTo is kept as a JSON
     * null rather than left out.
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
            // Assigning body replaces any body set earlier; the JSON is sent as text with
            // Content-Type application/json.
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * All string fields, dates included, are sent as given, with no format check.
     */
    private class VisitBodyBuilder (
        private val countryCode: String,
        private val visitTitle: String,
        private val visitComment: String,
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
                // A null list leaves the "regions" key out; an empty list still sends "regions":
                // [] and ["a", "b"] sends "regions": ["a", "b"].
                regions?.let {
                    putJsonArray("regions") { it.forEach { region -> add(region) } }
                }
            }
            builder.body = TextContent(json.toString(), ContentType.Application.Json)
        }
    }

    /**
     * Same body as VisitBodyBuilder without countryCode; regions follow the same null-versus-empty
     * rule.
     */
    private class VisitUpdateBodyBuilder (
        private val visitTitle: String,
        private val visitComment: String,
        private val visitType: String,
        private val dateFrom: String,
        private val dateTo: String,
        private val regions: List<String>?
    ) : (HttpRequestBuilder) -> Unit {
        override fun invoke(builder: HttpRequestBuilder) {
            val json = buildJsonObject {
                put("visitTitle", visitTitle)
                put("visitComment", visitComment)
                put("visitType", visitType)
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
     * Both tokens are sent as given in one object: {"primaryAccountToken": ...,
     * "secondaryAccountToken": ...}.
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
     * An id of 5 gives the body {"id":5}.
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
     * Gives the same body shape as IdBodyBuilder, e.g. {"id":5} for 5.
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
