/*
 * Returns column 0 of the isCurrentUserCountry row as a Long, which the CASE in the SQL makes 1 or
 * 0.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IsCurrentUserCountryMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
    /**
     * The mapper holds no state, so one shared instance serves every query.
     */
    public static final IsCurrentUserCountryMapper INSTANCE = new IsCurrentUserCountryMapper();

    IsCurrentUserCountryMapper() {
        super(1);
    }

    @Override
    public final Long invoke(SqlCursor sqlCursor) {
        Long l = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(l);
        return l;
    }
}
