package app.di.httpclient;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.UtilsKt;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * The default request added to every call: URL adjustments plus the platform header.
 */
final class RequestConfigurer extends s implements l<HttpRequestBuilder, u> {
    final ClientConfig owner;

    RequestConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public u invoke(HttpRequestBuilder httpRequestBuilder) {
        invoke2(httpRequestBuilder);
        return u.a;
    }

    public final void invoke2(HttpRequestBuilder receiver) {
        q.d(receiver, "$receiver");
        receiver.url(new UrlConfigurer(this));
        // Every request carries X-Platform-Type with the platform given to the factory.
        UtilsKt.header(receiver, "X-Platform-Type", this.owner.platform);
    }
}
