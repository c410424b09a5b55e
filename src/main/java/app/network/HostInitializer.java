package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HostInitializer extends Lambda implements Function0 {
    final boolean local;

    HostInitializer(boolean local) {
        super(0);
        this.local = local;
    }

    @Override
    public Object invoke() {
        // No scheme; the scheme is added in ServerConfigImpl. The local host (with its port) comes
        // from the system property mymap.localHost when set.
        return local ? System.getProperty("mymap.localHost", "192.168.0.131") : "backend.example";
    }
}
