package app.cache.queries;

import d.e.a.j.SqlCursor;
import kotlin.C.b.Function1;
import kotlin.C.c.Intrinsics;
import kotlin.C.c.Lambda;

/**
 * The mapper holds no state, so one shared instance serves every query.
 */
final class CurrentUserServerIdCursorMapper extends Lambda implements Function1 {
    public static final CurrentUserServerIdCursorMapper INSTANCE;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Long serverId = cursor.getLong(0);
        // A null server_id throws NullPointerException here instead of reaching callers of
        // getLastId.
        Intrinsics.checkNotNull(serverId);
        return serverId;
    }

    static {
        INSTANCE = new CurrentUserServerIdCursorMapper();
    }

    CurrentUserServerIdCursorMapper() {
        super(1);
    }
}
