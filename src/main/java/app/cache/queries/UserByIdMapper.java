/*
 * Row mapper for the selectById query that queryStatsByTrip builds. It reads the eight columns of
 * a UserTable row by position and hands them to the caller's eight-argument mapper.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserByIdMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    /**
     * The argument order matches the selectById SELECT list, so reordering that SQL means
     * reordering these reads as well.
     */
    final Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper;

    UserByIdMapper(Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> rowMapper = this.mapper;
        // Only column 0 is null-checked, and a NULL there throws NullPointerException; columns 1
        // to 7 reach the mapper as null when they are NULL.
        Long id = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(id);
        return rowMapper.invoke(id, sqlCursor.getString(1), sqlCursor.getString(2), sqlCursor.getLong(3), sqlCursor.getLong(4), sqlCursor.getLong(5), sqlCursor.getLong(6), sqlCursor.getString(7));
    }
}
