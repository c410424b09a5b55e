/*
 * Configures Ktor's Logging feature for a client, sending its output through a LoggerAdapter
 * around the owning ClientConfig's TaggedLogger.
 */
package app.di.httpclient;

import app.logging.LoggerAdapter;

import io.ktor.client.features.logging.LogLevel;
import io.ktor.client.features.logging.Logging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LoggingConfigurer extends Lambda<Unit> implements Function1<Logging.Config, Unit> {
    final ClientConfig owner;

    LoggingConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public Unit invoke(Logging.Config config) {
        invoke2(config);
        return Unit.INSTANCE;
    }

    public final void invoke2(Logging.Config receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setLogger(new LoggerAdapter(this.owner.appLogger));
        // LogLevel.ALL logs request and response lines, headers and bodies.
        receiver.setLevel(LogLevel.ALL);
    }
}
