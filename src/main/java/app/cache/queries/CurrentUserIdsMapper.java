/*
 * Row mapper for getCurrentUserIds. It reads column 0 (id) and column 1 (server_id) as longs,
 * throws NullPointerException if either is NULL, and passes both to the caller's two-argument
 * mapper.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentUserIdsMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    /**
     * The function the caller supplies; whatever it returns is the value each row of the Query
     * becomes.
     */
    final Function2<? super Long, ? super Long, ? extends T> mapper;

    CurrentUserIdsMapper(Function2<? super Long, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        Function2<? super Long, ? super Long, ? extends T> rowMapper = this.mapper;
        Long id = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(id);
        Long serverId = sqlCursor.getLong(1);
        Intrinsics.checkNotNull(serverId);
        return rowMapper.invoke(id, serverId);
    }
}
