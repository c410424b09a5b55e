package app.di.httpclient;

import io.ktor.http.URLBuilder;

import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * Runs on each request's URL: it sets the host when one was given, and always sets the protocol.
 */
final class UrlConfigurer extends s implements p<URLBuilder, URLBuilder, u> {
    final RequestConfigurer owner;

    UrlConfigurer(RequestConfigurer requestConfigurer) {
        super(2);
        this.owner = requestConfigurer;
    }

    @Override
    public u invoke(URLBuilder builder, URLBuilder url) {
        invoke2(builder, url);
        return u.a;
    }

    public final void invoke2(URLBuilder receiver, URLBuilder it) {
        q.d(receiver, "$receiver");
        q.d(it, "it");
        String str = this.owner.owner.host;
        // A null host, as from HttpClientFactory.create, leaves the request's own host in place.
        if (str != null) {
            receiver.setHost(str);
        }
        // The protocol is always overwritten from ServerConfig, even when no host is set.
        receiver.setProtocol(this.owner.owner.urlProvider.getProtocol());
    }
}
