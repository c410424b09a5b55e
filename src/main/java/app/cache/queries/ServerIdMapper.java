/*
 * Reads the single server_id column of a getServerId row as a non-null long through one shared
 * stateless instance. A NULL column throws NullPointerException.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ServerIdMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
    public static final ServerIdMapper INSTANCE = new ServerIdMapper();

    @Override
    public Long invoke(SqlCursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Long serverId = cursor.getLong(0);
        Intrinsics.checkNotNull(serverId);
        // The primitive is boxed back to a Long for the generic return type.
        return serverId.longValue();
    }

    ServerIdMapper() {
        super(1);
    }
}
