package app.network;

import io.ktor.http.URLProtocol;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServerConfigImpl$protocol$2 extends Lambda implements Function0 {
    public static final ServerConfigImpl$protocol$2 INSTANCE = new ServerConfigImpl$protocol$2();

    ServerConfigImpl$protocol$2() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Always HTTPS, so the local host is also addressed over https.
        return URLProtocol.Companion.getHTTPS();
    }
}
