/*
 * Declares one suspending fetch of an InAppPurchaseResponse wrapped in Response.
 */
package app.network

import com.lorlatec.x.networking.model.InAppPurchaseResponse
import com.lorlatec.x.networking.model.Response

interface InAppPurchaseApi {

    suspend fun fetchInAppPurchase(): Response<InAppPurchaseResponse>
}
