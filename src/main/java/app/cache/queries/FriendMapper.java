/*
 * Turns one row of the friends-screen query into a caller-defined value by reading five columns by
 * position and passing them to the wrapped five-argument function.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FriendMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function5<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? extends T> mapper;

    @Override
    public T invoke(SqlCursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Function5<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? extends T> rowMapper = this.mapper;
        Long serverId = cursor.getLong(0);
        // Intrinsics.checkNotNull throws NullPointerException on a NULL server_id or counter,
        // while the name and picture URL may be null and pass through unchanged.
        Intrinsics.checkNotNull(serverId);
        String name = cursor.getString(1);
        String pictureUrl = cursor.getString(2);
        // The column positions follow the SELECT order: server_id, name, picture_url,
        // countries_counter, visits_counter.
        Long countriesCounter = cursor.getLong(3);
        Intrinsics.checkNotNull(countriesCounter);
        Long visitsCounter = cursor.getLong(4);
        Intrinsics.checkNotNull(visitsCounter);
        return rowMapper.invoke(serverId, name, pictureUrl, countriesCounter, visitsCounter);
    }


    FriendMapper(Function5<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }
}
