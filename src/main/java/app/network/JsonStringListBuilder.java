/*
 * A lambda run with a JsonArrayBuilder receiver that appends each string of source as a JSON
 * primitive. The JsonObjectBuilder parent argument is checked by nothing and not kept.
 */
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
 * Turns a visit's tags (its regions) into array-builder calls, one per tag, in list order.
 */
final class JsonStringListBuilder extends Lambda implements Function1 {
    /**
     * Holds the caller's list itself, not a copy, so changes made before invoke show up in the
     * array.
     */
    final List<String> source;

    JsonStringListBuilder(JsonObjectBuilder parent, List<String> source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object o) {
        JsonArrayBuilder arrayBuilder = (JsonArrayBuilder) o;
        Intrinsics.checkNotNullParameter(arrayBuilder, "$receiver");
        // An empty list adds nothing and leaves the array empty.
        for (String it : this.source) {
            Intrinsics.checkNotNullParameter(arrayBuilder, "$this$add");
            arrayBuilder.add(JsonElementKt.JsonPrimitive(it));
        }
        return Unit.INSTANCE;
    }
}
