/*
 * Maps the current cursor row to a result chosen by the caller. It reads columns 0 and 1 as
 * strings and hands both to the wrapped two-argument mapper, whose return value becomes the row's
 * result.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SearchRowMapper
extends Lambda
implements Function1 {
    final Function2 mapper;

    SearchRowMapper(Function2 p2) {
        super(1);
        this.mapper = p2;
    }

    @Override
    public Object invoke(Object object) {
        SqlCursor sqlCursor = (SqlCursor) object;
        // A null cursor fails here before any column is read.
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        Function2 p2 = this.mapper;
        String string = sqlCursor.getString(0);
        // Only the code column goes through checkNotNull. The label is passed on as read.
        Intrinsics.checkNotNull(string);
        // Column 1 is read only after the check, so a null code throws before the label is read.
        return p2.invoke(string, sqlCursor.getString(1));
    }
}
