package app.di.httpclient;

import io.ktor.http.URLBuilder;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.Url;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs on each request's URL: it sets the host, port and base path when one was given, and always
 * sets the protocol.
 */
final class UrlConfigurer extends Lambda<Unit> implements Function2<URLBuilder, URLBuilder, Unit> {
    final RequestConfigurer owner;

    UrlConfigurer(RequestConfigurer requestConfigurer) {
        super(2);
        this.owner = requestConfigurer;
    }

    @Override
    public Unit invoke(URLBuilder builder, URLBuilder url) {
        invoke2(builder, url);
        return Unit.INSTANCE;
    }

    public final void invoke2(URLBuilder receiver, URLBuilder it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        String str = this.owner.owner.host;
        // A null host, as from HttpClientFactory.create, leaves the request's own host in place.
        // Otherwise str is "host[:port]/base/path": host and port are set, and the request's own
        // path goes after the base path, e.g. /login/anonymous becomes /api/v1/login/anonymous.
        if (str != null) {
            Url base = URLUtilsKt.Url("http://" + str);
            receiver.setHost(base.getHost());
            receiver.setPort(base.getSpecifiedPort());
            String path = receiver.getEncodedPath();
            receiver.setEncodedPath(base.getEncodedPath() + (path.startsWith("/") ? path : "/" + path));
        }
        // The protocol is always overwritten from ServerConfig, even when no host is set.
        receiver.setProtocol(this.owner.owner.urlProvider.getProtocol());
    }
}
