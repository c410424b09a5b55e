/*
 * Default-request block run on the client's requests. It hands URL setup to UrlConfigurer and adds
 * an X-Platform-Type header holding the platform string from ClientConfig.
 */
package app.di.httpclient;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.UtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class RequestConfigurer extends Lambda<Unit> implements Function1<HttpRequestBuilder, Unit> {
    /**
     * UrlConfigurer reaches host and urlProvider through this field.
     */
    final ClientConfig owner;

    RequestConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public Unit invoke(HttpRequestBuilder httpRequestBuilder) {
        invoke2(httpRequestBuilder);
        return Unit.INSTANCE;
    }

    public final void invoke2(HttpRequestBuilder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.url(new UrlConfigurer(this));
        UtilsKt.header(receiver, "X-Platform-Type", this.owner.platform);
    }
}
