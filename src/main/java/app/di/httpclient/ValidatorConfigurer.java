package app.di.httpclient;

import io.ktor.client.features.HttpCallValidator;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * Registers the exception logger and the status logger. ClientConfig installs this only when
 * validateResponses is true.
 */
final class ValidatorConfigurer extends s implements l<HttpCallValidator.Config, u> {
    final ClientConfig owner;

    ValidatorConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public u invoke(HttpCallValidator.Config config) {
        invoke2(config);
        return u.a;
    }

    public final void invoke2(HttpCallValidator.Config receiver) {
        q.d(receiver, "$receiver");
        // A null continuation is used here because these are templates; create() builds a fresh
        // copy for each call.
        receiver.handleResponseException(new ResponseExceptionHandler(this, null));
        receiver.validateResponse(new ResponseValidator(this, null));
    }
}
