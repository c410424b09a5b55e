package app.di.httpclient;

import app.logging.TaggedLogger;

import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.u;

@kotlin.z.i.a.e_2(c = "com.lorlatec.x.di.factory.HttpClientFactory$create$1$3$1", f = "HttpClientFactory.kt", l = {}, m = "invokeSuspend")
final class ResponseExceptionHandler extends kotlin.z.i.a.i_2 implements p<Throwable, kotlin.z.d_2<? super u>, Object> {
    private Object exception;
    final ValidatorConfigurer owner;

    ResponseExceptionHandler(ValidatorConfigurer validatorConfigurer, kotlin.z.d_2 continuation) {
        super(2, continuation);
        this.owner = validatorConfigurer;
    }

    @Override
    public final kotlin.z.d_2<u> create(Object obj, kotlin.z.d_2<?> completion) {
        q.d(completion, "completion");
        ResponseExceptionHandler responseExceptionHandler = new ResponseExceptionHandler(this.owner, completion);
        // Each call gets its own copy that holds its own throwable. The instance built in
        // ValidatorConfigurer only serves as the template.
        responseExceptionHandler.exception = obj;
        return (kotlin.z.d_2<u>) (kotlin.z.d_2) responseExceptionHandler;
    }

    @Override
    public final Object invoke(Throwable throwable, kotlin.z.d_2<? super u> continuation) {
        return ((ResponseExceptionHandler) create(throwable, continuation)).invokeSuspend(u.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d.c.a.d.a.Q(obj);
        Throwable throwable = (Throwable) this.exception;
        // If the throwable has no message, the log line reads "HttpClient exception: null".
        TaggedLogger.error$default(this.owner.owner.appLogger, null, "HttpClient exception: " + throwable.getMessage(), null, 5);
        // This throw is never reached because sneakyThrow always throws. It only satisfies the
        // compiler.
        throw sneakyThrow(throwable);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
