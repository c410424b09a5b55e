/*
 * Returns the single COUNT column of userCountriesCount as a Long; the null check passes because
 * COUNT never yields NULL.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserCountriesCountMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
    /**
     * The mapper holds no state, so one shared instance serves every query.
     */
    public static final UserCountriesCountMapper INSTANCE = new UserCountriesCountMapper();

    UserCountriesCountMapper() {
        super(1);
    }

    @Override
    public final Long invoke(SqlCursor sqlCursor) {
        Long l = sqlCursor.getLong(0);
        Intrinsics.checkNotNull(l);
        return l;
    }
}
