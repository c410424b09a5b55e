/*
 * Supplies the lazy v2 API URL: the config's host followed by "/api/v2", with no scheme in front.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiV2UrlInitializer extends Lambda implements Function0 {
    final ServerConfigImpl config;

    ApiV2UrlInitializer(ServerConfigImpl config) {
        super(0);
        this.config = config;
    }

    @Override
    public Object invoke() {
        return config.getHost() + "/api/v2";
    }
}
