/*
 * Adapts a seven-argument row mapper to the one-argument cursor function that
 * selectByCountryIdWithRegion needs, reading the visit columns in the order that query selects
 * them.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryRegionVisitRowMapper extends Lambda implements Function1 {

    final Function7 mapper;

    CountryRegionVisitRowMapper(Function7 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object cursor) {
        SqlCursor sqlCursor = (SqlCursor) cursor;
        Function7 rowMapper = mapper;
        Long serverId = sqlCursor.getLong(0);
        // A NULL server_id stops mapping with a NullPointerException; the six string columns pass
        // through even when null.
        Intrinsics.checkNotNull(serverId);
        return rowMapper.invoke(serverId, sqlCursor.getString(1), sqlCursor.getString(2), sqlCursor.getString(3), sqlCursor.getString(4), sqlCursor.getString(5), sqlCursor.getString(6));
    }
}
