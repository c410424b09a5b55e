/*
 * Row mapper for the current-user query built by queryStatsDetail. It reads the eight selected
 * columns by position and passes them, in that order, to the caller's eight-argument mapper.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentUserMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    /**
     * Arguments arrive in SELECT order: id, name, picture_url, theme_id, theme_code,
     * travel_stars_place, friends_stars_place, premium_date.
     */
    final Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper;

    CurrentUserMapper(Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> rowMapper = this.mapper;
        Long id = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(id);
        // Only id is null-checked. The other seven columns reach the mapper as null whenever the
        // row stores NULL.
        return rowMapper.invoke(id, sqlCursor.getString(1), sqlCursor.getString(2), sqlCursor.getLong(3), sqlCursor.getLong(4), sqlCursor.getLong(5), sqlCursor.getLong(6), sqlCursor.getString(7));
    }
}
