package app.network;

import io.ktor.http.URLProtocol;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProtocolInitializer extends Lambda implements Function0 {
    final boolean local;

    ProtocolInitializer(boolean local) {
        super(0);
        this.local = local;
    }

    @Override
    public Object invoke() {
        // HTTPS for the backend; the local stand-in speaks plain HTTP.
        return local ? URLProtocol.Companion.getHTTP() : URLProtocol.Companion.getHTTPS();
    }
}
