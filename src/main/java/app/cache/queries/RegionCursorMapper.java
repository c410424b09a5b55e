/*
 * Passes columns 0 and 1 of a selectForTripByServerId row to the caller's mapper. That SELECT
 * lists name before adm_code, so the mapper gets them in that order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final
class RegionCursorMapper extends Lambda implements Function1 {
    final Function2 mapper;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        return mapper.invoke(cursor.getString(0), cursor.getString(1));
    }

    RegionCursorMapper(Function2 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
