/*
 * Reads server_id from column 0 of a getLastId row, through one shared stateless INSTANCE.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentUserServerIdCursorMapper extends Lambda implements Function1 {
    public static final CurrentUserServerIdCursorMapper INSTANCE;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Long serverId = cursor.getLong(0);
        // A row whose server_id is NULL throws a NullPointerException here, so the mapper never
        // returns null.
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
