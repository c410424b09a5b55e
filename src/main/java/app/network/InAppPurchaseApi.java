package app.network;

import com.lorlatec.x.networking.model.InAppPurchaseResponse;
import com.lorlatec.x.networking.model.Response;

public interface InAppPurchaseApi {

    /**
     * Kotlin suspend signature; the continuation receives the response when it completes.
     */
    Object fetchInAppPurchase(kotlin.coroutines.Continuation<? super Response<InAppPurchaseResponse>> continuation);
}
