/*
 * Settings block for the kotlinx Json that SerializerConfigurer builds. Output is pretty-printed,
 * parsing is lenient, and unknown keys in responses are ignored instead of failing decoding.
 */
package app.di.httpclient;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class JsonSerializerConfig extends Lambda<Unit> implements Function1<kotlinx.serialization.json.JsonBuilder, Unit> {
    /**
     * Holds no state, so one instance serves every client.
     */
    public static final JsonSerializerConfig INSTANCE = new JsonSerializerConfig();

    JsonSerializerConfig() {
        super(1);
    }

    @Override
    public Unit invoke(kotlinx.serialization.json.JsonBuilder builder) {
        invoke2(builder);
        return Unit.INSTANCE;
    }

    public final void invoke2(kotlinx.serialization.json.JsonBuilder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setPrettyPrint(true);
        receiver.setLenient(true);
        receiver.setIgnoreUnknownKeys(true);
    }
}
