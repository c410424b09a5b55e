/*
 * Coroutine validator that Ktor's HttpCallValidator runs on each response; ValidatorConfigurer
 * registers it. It only logs the numeric status code at info level through the client's
 * TaggedLogger and then returns. No status, including 4xx or 5xx, fails the call here. create
 * copies the response into a fresh instance before invokeSuspend reads it.
 */
package app.di.httpclient;

import app.logging.TaggedLogger;

import io.ktor.client.statement.HttpResponse;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lorlatec.x.di.factory.HttpClientFactory$create$1$3$2", f = "HttpClientFactory.kt", l = {}, m = "invokeSuspend")
final class ResponseValidator extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<HttpResponse, kotlin.coroutines.Continuation<? super Unit>, Object> {
    // Set only by create; holds the HttpResponse for this run.
    private Object response;
    final ValidatorConfigurer owner;

    ResponseValidator(ValidatorConfigurer validatorConfigurer, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = validatorConfigurer;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ResponseValidator responseValidator = new ResponseValidator(this.owner, completion);
        responseValidator.response = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) responseValidator;
    }

    @Override
    public final Object invoke(HttpResponse httpResponse, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ResponseValidator) (kotlin.coroutines.Continuation) create(httpResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // A 404 response, for example, logs "HttpClient response code: 404".
        int value = ((HttpResponse) this.response).getStatus().getValue();
        TaggedLogger.info$default(this.owner.owner.appLogger, null, "HttpClient response code: " + value, null, 5);
        return Unit.INSTANCE;
    }
}
