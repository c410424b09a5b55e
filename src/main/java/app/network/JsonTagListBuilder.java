package app.network;

import java.util.List;

import kotlin.C.c.q;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same body as JsonStringListBuilder, but it reads TagListRequest.tags.
 */
final class JsonTagListBuilder extends Lambda implements Function1 {
    final TagListRequest source;

    JsonTagListBuilder(kotlinx.serialization.k.s parent, TagListRequest source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object o) {
        kotlinx.serialization.k.d_2 arrayBuilder = (kotlinx.serialization.k.d_2) o;
        q.d(arrayBuilder, "$receiver");
        // Calls arrayBuilder.a once per tag in list order; an empty list makes none.
        for (String it : (List<String>) this.source.tags) {
            q.d(arrayBuilder, "$this$add");
            arrayBuilder.a(kotlinx.serialization.k.i_2.b(it));
        }
        return Unit.INSTANCE;
    }
}
