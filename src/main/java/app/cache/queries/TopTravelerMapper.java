/*
 * Adapts the six-argument presentation mapper to a cursor function for selectForPresentation,
 * reading server_id, name and picture_url, then the three counters as Longs, in that query's
 * column order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TopTravelerMapper extends Lambda implements Function1 {
    final Function6 mapper;

    TopTravelerMapper(Function6 encoded) {
        super(1);
        this.mapper = encoded;
    }

    @Override
    public Object invoke(Object cursor) {
        SqlCursor sqlCursor = (SqlCursor) cursor;
        Function6 rowMapper = this.mapper;
        Long serverId = sqlCursor.getLong(0);
        // A NULL server_id throws; the other five columns may be null.
        Intrinsics.checkNotNull(serverId);
        return rowMapper.invoke(serverId, sqlCursor.getString(1), sqlCursor.getString(2), sqlCursor.getLong(3), sqlCursor.getLong(4), sqlCursor.getLong(5));
    }
}
