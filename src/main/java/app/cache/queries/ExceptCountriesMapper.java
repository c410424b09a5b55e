/*
 * Maps each exceptCountries row: it reads column 0 as the code and column 1 as the label, checks
 * that both are non-null and passes them to the wrapped two-argument function.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExceptCountriesMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function2<? super String, ? super String, ? extends T> mapper;

    ExceptCountriesMapper(Function2<? super String, ? super String, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final T invoke(SqlCursor sqlCursor) {
        Function2<? super String, ? super String, ? extends T> mapper = this.mapper;
        String string = sqlCursor.getString(0);
        // checkNotNull throws on a NULL column instead of passing null into the caller's mapper.
        Intrinsics.checkNotNull(string);
        String string2 = sqlCursor.getString(1);
        Intrinsics.checkNotNull(string2);
        return mapper.invoke(string, string2);
    }
}
