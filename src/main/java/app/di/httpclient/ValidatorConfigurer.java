/*
 * Registers the two validator coroutines on Ktor's HttpCallValidator; ClientConfig installs this
 * only when validateResponses is true. ResponseExceptionHandler handles thrown exceptions, and
 * ResponseValidator handles each response.
 */
package app.di.httpclient;

import io.ktor.client.features.HttpCallValidator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ValidatorConfigurer extends Lambda<Unit> implements Function1<HttpCallValidator.Config, Unit> {
    final ClientConfig owner;

    ValidatorConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public Unit invoke(HttpCallValidator.Config config) {
        invoke2(config);
        return Unit.INSTANCE;
    }

    public final void invoke2(HttpCallValidator.Config receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // The null continuation is never run: create makes a fresh instance with the real
        // continuation on every call.
        receiver.handleResponseException(new ResponseExceptionHandler(this, null));
        receiver.validateResponse(new ResponseValidator(this, null));
    }
}
