/*
 * Reads the three text columns of a TopCountryTable row and hands them to the caller's
 * three-argument mapper.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final
class CountryCursorMapper extends Lambda implements Function1 {
    final Function3 mapper;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Function3 mapperFunction = mapper;
        String string = cursor.getString(0);
        // A NULL in column 0 makes this check throw a NullPointerException, while columns 1 and 2
        // may pass null.
        Intrinsics.checkNotNull(string);
        return mapperFunction.invoke(string, cursor.getString(1), cursor.getString(2));
    }

    CountryCursorMapper(Function3 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
