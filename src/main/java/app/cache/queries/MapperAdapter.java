/*
 * Turns a mapper that takes type and subscribed into a cursor-row mapper. It reads column 0 as the
 * type string and column 1 as a long, where 1 means true.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MapperAdapter<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function2 mapper;

    MapperAdapter(final Function2 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public T invoke(final SqlCursor sqlCursor) {
        final Function2 mapper = this.mapper;
        final String string = sqlCursor.getString(0);
        Objects.requireNonNull(string);
        final Long subscribedValue = sqlCursor.getLong(1);
        // A null in either column throws NullPointerException instead of reaching the mapper, and
        // any stored value other than 1 maps to false.
        Objects.requireNonNull(subscribedValue);
        return (T) mapper.invoke(string, subscribedValue.longValue() == 1L);
    }
}
