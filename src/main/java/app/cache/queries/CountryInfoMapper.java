/*
 * Turns one country-info row into a value of the caller's choice. It reads the seven columns by
 * position, checks and converts them, and passes them to the wrapped seven-argument function,
 * whose result becomes the row's value. The column order must match the SELECT list of
 * CountryInfoQuery: code, label, favourite, visits counter, then the three visit counts.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryInfoMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper;

    CountryInfoMapper(Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper = this.mapper;
        String string = sqlCursor.getString(0);
        Intrinsics.checkNotNull(string);
        String string2 = sqlCursor.getString(1);
        Intrinsics.checkNotNull(string2);
        Long l = sqlCursor.getLong(2);
        // favourite is the only column that may be NULL, so it is converted without a null check:
        // 1 gives true, any other number gives false and NULL stays null; for example 0 and 2 both
        // map to false.
        Boolean bool = l != null ? Boolean.valueOf(l.longValue() == 1) : null;
        Long l2 = sqlCursor.getLong(3);
        Intrinsics.checkNotNull(l2);
        Long l3 = sqlCursor.getLong(4);
        Intrinsics.checkNotNull(l3);
        Long l4 = sqlCursor.getLong(5);
        Intrinsics.checkNotNull(l4);
        Long l5 = sqlCursor.getLong(6);
        Intrinsics.checkNotNull(l5);
        return mapper.invoke(string, string2, bool, l2, l3, l4, l5);
    }
}
