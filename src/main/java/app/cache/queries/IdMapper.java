/*
 * Shared cursor function for selectIdByServerId that returns column 0 of each row, the id, as a
 * Long.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdMapper extends Lambda implements Function1 {
    public static final IdMapper INSTANCE = new IdMapper();

    IdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object cursor) {
        SqlCursor sqlCursor = (SqlCursor) cursor;
        Object id = sqlCursor.getLong(0);
        // A NULL id throws instead of being returned.
        Intrinsics.checkNotNull(id);
        return id;
    }
}
