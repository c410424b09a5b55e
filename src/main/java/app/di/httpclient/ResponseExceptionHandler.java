/*
 * Coroutine handler that Ktor's HttpCallValidator calls when a call throws; ValidatorConfigurer
 * registers it. It logs the exception message as an error through the TaggedLogger of the
 * ClientConfig reached via owner.owner. It then rethrows the same throwable, so the failure still
 * reaches the caller. Each call goes through create, which makes a fresh instance holding the
 * throwable, and then runs invokeSuspend.
 */
package app.di.httpclient;

import app.logging.TaggedLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lorlatec.x.di.factory.HttpClientFactory$create$1$3$1", f = "HttpClientFactory.kt", l = {}, m = "invokeSuspend")
final class ResponseExceptionHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Throwable, kotlin.coroutines.Continuation<? super Unit>, Object> {
    // Set only by create; holds the Throwable for this run.
    private Object exception;
    final ValidatorConfigurer owner;

    ResponseExceptionHandler(ValidatorConfigurer validatorConfigurer, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = validatorConfigurer;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ResponseExceptionHandler responseExceptionHandler = new ResponseExceptionHandler(this.owner, completion);
        responseExceptionHandler.exception = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) responseExceptionHandler;
    }

    @Override
    public final Object invoke(Throwable throwable, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ResponseExceptionHandler) (kotlin.coroutines.Continuation) create(throwable, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invoke passes Unit.INSTANCE here, so this check does not throw on that path.
        kotlin.ResultKt.throwOnFailure(obj);
        Throwable throwable = (Throwable) this.exception;
        TaggedLogger.error$default(this.owner.owner.appLogger, null, "HttpClient exception: " + throwable.getMessage(), null, 5);
        // sneakyThrow always throws, so this outer throw is never reached; it only lets the method
        // end without a return value.
        throw sneakyThrow(throwable);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so any throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
