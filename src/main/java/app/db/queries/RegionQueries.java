/*
 * Declares a read by id whose two text columns go to a caller mapper, and an insert of a visit
 * region.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;

public interface RegionQueries extends Transacter {
    <T> Query<T> selectForTripByServerId(long id, Function2<? super String, ? super String, ? extends T> mapper);

    void insertVisitRegion(String firstText, String secondText, long id, Long value);
}
