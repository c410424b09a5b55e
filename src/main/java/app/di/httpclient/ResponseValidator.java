package app.di.httpclient;

import app.logging.TaggedLogger;

import io.ktor.client.statement.HttpResponse;

import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.u;

@kotlin.z.i.a.e_2(c = "com.lorlatec.x.di.factory.HttpClientFactory$create$1$3$2", f = "HttpClientFactory.kt", l = {}, m = "invokeSuspend")
final class ResponseValidator extends kotlin.z.i.a.i_2 implements p<HttpResponse, kotlin.z.d_2<? super u>, Object> {
    private Object response;
    final ValidatorConfigurer owner;

    ResponseValidator(ValidatorConfigurer validatorConfigurer, kotlin.z.d_2 continuation) {
        super(2, continuation);
        this.owner = validatorConfigurer;
    }

    @Override
    public final kotlin.z.d_2<u> create(Object obj, kotlin.z.d_2<?> completion) {
        q.d(completion, "completion");
        ResponseValidator responseValidator = new ResponseValidator(this.owner, completion);
        // Each call gets its own copy that holds its own response, as in ResponseExceptionHandler.
        responseValidator.response = obj;
        return (kotlin.z.d_2<u>) (kotlin.z.d_2) responseValidator;
    }

    @Override
    public final Object invoke(HttpResponse httpResponse, kotlin.z.d_2<? super u> continuation) {
        return ((ResponseValidator) create(httpResponse, continuation)).invokeSuspend(u.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d.c.a.d.a.Q(obj);
        // With expectSuccess false, non-2xx codes are logged here and still returned to the
        // caller.
        int value = ((HttpResponse) this.response).getStatus().getValue();
        TaggedLogger.info$default(this.owner.owner.appLogger, null, "HttpClient response code: " + value, null, 5);
        return u.a;
    }
}
