/*
 * Maps each selectForVisitUpdate row into the wrapped function: column 0, the country code, must
 * be non-null, while column 1 is passed on as read.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SelectForVisitUpdateMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function2<? super String, ? super Long, ? extends T> mapper;

    SelectForVisitUpdateMapper(Function2<? super String, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Function2<? super String, ? super Long, ? extends T> mapper = this.mapper;
        String string = sqlCursor.getString(0);
        // A NULL code throws here before the mapper is called.
        Intrinsics.checkNotNull(string);
        // The server id comes from a LEFT JOIN and may be null
        return mapper.invoke(string, sqlCursor.getLong(1));
    }
}
