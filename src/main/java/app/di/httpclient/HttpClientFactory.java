/*
 * Builds Ktor HttpClient instances that take their engine from HttpEngineHolder.getEngine() and
 * differ only in the base address handed to UrlConfigurer. create passes null, so each request
 * keeps the host written in its own URL. createWithHost uses ServerConfig's v1 API URL as the
 * base, and createWithPath uses the v2 URL. All three null-check their arguments and then go
 * through createClient. createClient wraps the settings in a ClientConfig, which Ktor applies
 * while building the client.
 */
package app.di.httpclient;

import app.coroutines.HttpEngineHolder;
import app.logging.TaggedLogger;
import app.network.ServerConfig;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;

import kotlin.jvm.internal.Intrinsics;

public final class HttpClientFactory {
    public static final HttpClient create(TaggedLogger appLogger, ServerConfig urlProvider, boolean validateResponses, String platform) {
        Intrinsics.checkNotNullParameter(appLogger, "appLogger");
        Intrinsics.checkNotNullParameter(urlProvider, "urlProvider");
        Intrinsics.checkNotNullParameter(platform, "platform");
        // A null host skips the host, port and path rewrite in UrlConfigurer; only the protocol is
        // set.
        return createClient(appLogger, urlProvider, validateResponses, platform, null);
    }

    /**
     * Uses getApiV1Url() as the host, port and base path of every request this client sends.
     */
    public static final HttpClient createWithHost(TaggedLogger appLogger, ServerConfig urlProvider, boolean validateResponses, String platform) {
        Intrinsics.checkNotNullParameter(appLogger, "appLogger");
        Intrinsics.checkNotNullParameter(urlProvider, "urlProvider");
        Intrinsics.checkNotNullParameter(platform, "platform");
        return createClient(appLogger, urlProvider, validateResponses, platform, urlProvider.getApiV1Url());
    }

    /**
     * Uses getApiV2Url() as the host, port and base path of every request this client sends, exactly as createWithHost
     * does with the v1 URL.
     */
    public static final HttpClient createWithPath(TaggedLogger appLogger, ServerConfig urlProvider, boolean validateResponses, String platform) {
        Intrinsics.checkNotNullParameter(appLogger, "appLogger");
        Intrinsics.checkNotNullParameter(urlProvider, "urlProvider");
        Intrinsics.checkNotNullParameter(platform, "platform");
        return createClient(appLogger, urlProvider, validateResponses, platform, urlProvider.getApiV2Url());
    }

    private static final HttpClient createClient(TaggedLogger appLogger, ServerConfig urlProvider, boolean validateResponses, String platform, String host) {
        // Each call builds a new ClientConfig, so clients built with different flags or hosts
        // share no settings object.
        return HttpClientKt.HttpClient(HttpEngineHolder.getEngine(), new ClientConfig(appLogger, urlProvider, validateResponses, platform, host));
    }
}
