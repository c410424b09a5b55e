/*
 * Maps each owner-id row by passing column 0 straight to the wrapped function.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryOwnerIdMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function1<? super Long, ? extends T> mapper;

    CountryOwnerIdMapper(Function1<? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        // There is no null check: the LEFT JOIN yields NULL when no user row matches, and that
        // null reaches the mapper.
        return this.mapper.invoke(sqlCursor.getLong(0));
    }
}
