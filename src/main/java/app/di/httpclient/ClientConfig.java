/*
 * Holds the settings that HttpClientFactory.createClient passes in and applies them to a Ktor
 * HttpClientConfig while the client is built. Each nested configurer (SerializerConfigurer,
 * LoggingConfigurer, ValidatorConfigurer, RequestConfigurer) keeps a reference to this object and
 * reads its fields. These fields are the shared state for the whole client. invoke2 installs JSON
 * first, then logging, then the validator only if it is enabled, then the default request.
 */
package app.di.httpclient;

import app.logging.TaggedLogger;
import app.network.ServerConfig;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.features.DefaultRequestKt;
import io.ktor.client.features.HttpCallValidatorKt;
import io.ktor.client.features.json.JsonFeature;
import io.ktor.client.features.logging.LoggingKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Sets up JSON, logging, optional response validation and the default request of a client.
final class ClientConfig extends Lambda<Unit> implements Function1<HttpClientConfig<?>, Unit> {
    final TaggedLogger appLogger;
    final ServerConfig urlProvider;
    final boolean validateResponses;
    final String platform;
    /**
     * Null means requests keep their own host; otherwise UrlConfigurer rewrites host, port and
     * base path from it.
     */
    final String host;

    ClientConfig(TaggedLogger appLogger, ServerConfig urlProvider, boolean validateResponses, String platform, String host) {
        // Arity one, matching Function1.
        super(1);
        this.appLogger = appLogger;
        this.urlProvider = urlProvider;
        this.validateResponses = validateResponses;
        this.platform = platform;
        this.host = host;
    }

    @Override
    public Unit invoke(HttpClientConfig<?> config) {
        invoke2(config);
        return Unit.INSTANCE;
    }

    public final void invoke2(HttpClientConfig<?> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // With expectSuccess off, Ktor's built-in check does not turn non-2xx statuses into
        // exceptions.
        receiver.setExpectSuccess(false);
        receiver.install(JsonFeature.Feature, new SerializerConfigurer(this));
        LoggingKt.Logging(receiver, new LoggingConfigurer(this));
        // When this flag is false, no exception logging or status logging is installed.
        if (this.validateResponses) {
            HttpCallValidatorKt.HttpResponseValidator(receiver, new ValidatorConfigurer(this));
        }
        DefaultRequestKt.defaultRequest(receiver, new RequestConfigurer(this));
    }
}
