package app.di.httpclient;

import app.logging.LoggerAdapter;

import io.ktor.client.features.logging.LogLevel;
import io.ktor.client.features.logging.Logging;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * Sends HTTP client log output through the app's TaggedLogger.
 */
final class LoggingConfigurer extends s implements l<Logging.Config, u> {
    final ClientConfig owner;

    LoggingConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public u invoke(Logging.Config config) {
        invoke2(config);
        return u.a;
    }

    public final void invoke2(Logging.Config receiver) {
        q.d(receiver, "$receiver");
        receiver.setLogger(new LoggerAdapter(this.owner.appLogger));
        // LogLevel.ALL logs headers and bodies for every request. This applies whether or not
        // validation is on.
        receiver.setLevel(LogLevel.ALL);
    }
}
