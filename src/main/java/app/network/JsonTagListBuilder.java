package app.network;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same body as JsonStringListBuilder, for the visit update's tags.
 */
final class JsonTagListBuilder extends Lambda implements Function1 {
    final List<String> source;

    JsonTagListBuilder(JsonObjectBuilder parent, List<String> source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object o) {
        JsonArrayBuilder arrayBuilder = (JsonArrayBuilder) o;
        Intrinsics.checkNotNullParameter(arrayBuilder, "$receiver");
        // Calls arrayBuilder.add once per tag in list order; an empty list makes none.
        for (String it : this.source) {
            Intrinsics.checkNotNullParameter(arrayBuilder, "$this$add");
            arrayBuilder.add(JsonElementKt.JsonPrimitive(it));
        }
        return Unit.INSTANCE;
    }
}
