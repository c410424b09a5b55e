/*
 * Reads column 0 of a countAll row as a long id. It holds no state, so the single INSTANCE is
 * shared.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentUserIdCursorMapper extends Lambda implements Function1 {
    public final static CurrentUserIdCursorMapper INSTANCE;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Long l = cursor.getLong(0);
        // A NULL id makes this check throw a NullPointerException instead of returning null.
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
