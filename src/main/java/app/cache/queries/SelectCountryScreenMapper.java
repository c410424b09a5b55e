/*
 * Maps each selectCountryScreen row to the caller's four-argument function: id, code, label and
 * visits counter, in that column order, after checking that none of them is NULL.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SelectCountryScreenMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper;

    SelectCountryScreenMapper(Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper = this.mapper;
        // These indexes follow the SELECT list; reordering the query's columns without changing
        // them would feed wrong values, for example the label as the code.
        Long l = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(l);
        String string = sqlCursor.getString(1);
        Intrinsics.checkNotNull(string);
        String string2 = sqlCursor.getString(2);
        Intrinsics.checkNotNull(string2);
        Long l2 = sqlCursor.getLong(3);
        Intrinsics.checkNotNull(l2);
        return mapper.invoke(l, string, string2, l2);
    }
}
