/*
 * Adapts a five-argument row mapper into a cursor mapper. It reads columns 0 to 4 as longs, in the
 * user_id, visit_count, country_count, travel_place, fried_place order that GetByUserIdQuery
 * selects, and passes them to the mapper in that same order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StatisticRowMapper extends Lambda implements Function1 {
    final Function5 mapper;

    StatisticRowMapper(Function5 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Function5 rowMapper = this.mapper;
        Long userId = cursor.getLong(0);
        // Each checkNotNull throws NullPointerException if its column is NULL, so a row with any
        // NULL value never reaches the mapper.
        Intrinsics.checkNotNull(userId);
        Long visitCount = cursor.getLong(1);
        Intrinsics.checkNotNull(visitCount);
        Long countryCount = cursor.getLong(2);
        Intrinsics.checkNotNull(countryCount);
        Long travelPlace = cursor.getLong(3);
        Intrinsics.checkNotNull(travelPlace);
        Long friedPlace = cursor.getLong(4);
        Intrinsics.checkNotNull(friedPlace);
        return rowMapper.invoke(userId, visitCount, countryCount, travelPlace, friedPlace);
    }
}
