/*
 * Turns SQLDelight's one-argument cursor mapper into a call to the caller's four-argument mapper.
 * For each row it reads columns 0 to 3 as id, server_id, uri and the selected flag, then passes
 * them on in that order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

final class MapStyleMapper extends Lambda implements Function1 {
    final Function4 mapper;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object cursorObject) {
        SqlCursor sqlCursor = (SqlCursor) cursorObject;
        Function4 mapper = this.mapper;
        Long id = sqlCursor.getLong(0);
        Long serverId = sqlCursor.getLong(1);
        String uri = sqlCursor.getString(2);
        Long isSelected = sqlCursor.getLong(3);
        return mapper.invoke(id, serverId, uri, isSelected);
    }

    MapStyleMapper(Function4 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
