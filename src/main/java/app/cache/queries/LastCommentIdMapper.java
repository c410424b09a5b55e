/*
 * Reads the first column of a cursor row as a non-null long through one shared stateless instance.
 * A NULL value throws NullPointerException instead of being returned.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LastCommentIdMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
    public static final LastCommentIdMapper INSTANCE = new LastCommentIdMapper();

    @Override
    public Long invoke(SqlCursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Long serverId = cursor.getLong(0);
        Intrinsics.checkNotNull(serverId);
        // The primitive is boxed back to a Long for the generic return type.
        return serverId.longValue();
    }

    LastCommentIdMapper() {
        super(1);
    }
}
