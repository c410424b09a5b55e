/*
 * Fetches in-app purchase data with a single authorized GET to /anonymous/premium. It uses the
 * same restore-then-header flow as the other repositories.
 */
package app.network

import com.lorlatec.x.networking.model.InAppPurchaseResponse
import com.lorlatec.x.networking.model.Response
import app.auth.AuthStoreHolder
import app.logging.TaggedLogger
import io.ktor.client.HttpClient
import io.ktor.client.request.get

class PrivateRepositoryV2Impl(
    private val client: HttpClient,
    authStoreHolder: AuthStoreHolder,
    logger: TaggedLogger,
) : BaseAuthRepository(authStoreHolder, logger), InAppPurchaseApi {

    override suspend fun fetchInAppPurchase(): Response<InAppPurchaseResponse> {
        // Failures while authorizing propagate; only request failures become an error response.
        val authBlock = auth()
        return try {
            client.get<Response<InAppPurchaseResponse>>("/anonymous/premium", authBlock)
        } catch (e: Throwable) {
            // Unlike the V1 error responses, the message is wrapped in a one-element array, so the
            // third argument here is an Array<String?>.
            Response(
                null,
                0L,
                arrayOf(e.message),
            )
        }
    }
}
