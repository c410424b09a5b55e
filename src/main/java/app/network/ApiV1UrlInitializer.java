/*
 * A zero-argument Kotlin function object; each time it is invoked, it reads the host from the
 * config and appends the v1 API path.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiV1UrlInitializer extends Lambda implements Function0 {
    final ServerConfigImpl config;

    ApiV1UrlInitializer(ServerConfigImpl config) {
        super(0);
        this.config = config;
    }

    @Override
    public Object invoke() {
        // Host only, no scheme: for example backend.example/api/v1.
        return config.getHost() + "/api/v1";
    }
}
