package app.network;

import java.util.List;

import kotlin.C.c.q;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a StringListRequest's tags into array-builder calls, one per tag, in list order.
 */
final class JsonStringListBuilder extends Lambda implements Function1 {
    final StringListRequest source;

    /**
     * parent is accepted but not stored.
     */
    JsonStringListBuilder(kotlinx.serialization.k.s parent, StringListRequest source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object o) {
        kotlinx.serialization.k.d_2 arrayBuilder = (kotlinx.serialization.k.d_2) o;
        q.d(arrayBuilder, "$receiver");
        // The cast assumes tags holds strings; an empty list makes no calls.
        for (String it : (List<String>) this.source.tags) {
            q.d(arrayBuilder, "$this$add");
            arrayBuilder.a(kotlinx.serialization.k.i_2.b(it));
        }
        return Unit.INSTANCE;
    }
}
