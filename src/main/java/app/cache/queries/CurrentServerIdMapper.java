/*
 * Turns the first column of a getCurrentServerId result row into a Long, throwing
 * NullPointerException when that column holds NULL.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentServerIdMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
    /**
     * Holds no state, so this one shared instance serves every query that getCurrentServerId
     * builds.
     */
    public static final CurrentServerIdMapper INSTANCE = new CurrentServerIdMapper();

    CurrentServerIdMapper() {
        super(1);
    }

    @Override
    public final Long invoke(SqlCursor sqlCursor) {
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        Long value = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(value);
        return value.longValue();
    }
}
