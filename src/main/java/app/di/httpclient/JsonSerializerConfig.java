package app.di.httpclient;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * This class holds no state, so the single shared INSTANCE serves every serializer.
 */
final class JsonSerializerConfig extends s implements l<kotlinx.serialization.k.f_2, u> {
    public static final JsonSerializerConfig INSTANCE = new JsonSerializerConfig();

    JsonSerializerConfig() {
        super(1);
    }

    @Override
    public u invoke(kotlinx.serialization.k.f_2 builder) {
        invoke2(builder);
        return u.a;
    }

    /**
     * Each call applies the same three flags to whichever builder it is given.
     */
    public final void invoke2(kotlinx.serialization.k.f_2 receiver) {
        q.d(receiver, "$receiver");
        receiver.d(true);
        receiver.c(true);
        receiver.e(true);
    }
}
