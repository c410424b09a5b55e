package app.cache.queries;

import d.e.a.j.SqlCursor;
import kotlin.C.b.Function1;
import kotlin.C.c.Intrinsics;
import kotlin.C.c.Lambda;

/**
 * The mapper holds no state, so one shared instance serves every query.
 */
final class CurrentUserIdCursorMapper extends Lambda implements Function1 {
    public final static CurrentUserIdCursorMapper INSTANCE;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Long l = cursor.getLong(0);
        // A null id throws NullPointerException instead of mapping to a value.
        Intrinsics.checkNotNull(l);
        return l.longValue();
    }

    static {
        INSTANCE = new CurrentUserIdCursorMapper();
    }

    CurrentUserIdCursorMapper() {
        super(1);
    }
}
