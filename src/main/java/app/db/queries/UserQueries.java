/*
 * Declares user queries: current user and server ids as Query<Long>, id lookups that take a long,
 * the map style as a fixed CurrentMapStyle row, two eight-column stats reads through caller
 * mappers, and writes for the theme id and stats.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function8;

public interface UserQueries extends Transacter {
    Query<Long> getCurrentUserId();

    Query<Long> getUserServerId(long year);

    void updateThemeId(Long id);

    Query<CurrentMapStyle> queryMapStyle();

    <T> Query<T> getCurrentUserIds(Function2<? super Long, ? super Long, ? extends T> mapper);

    <T> Query<T> queryStatsByTrip(long tripId, Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper);

    <T> Query<T> queryStatsDetail(Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper);

    Query<Long> getCurrentServerId();

    Query<Long> getUserIdByServerId(long year);

    /**
     * Texts and nullable Longs are interleaved, so swapping two neighbours of the same type still
     * compiles.
     */
    void insertStats(String firstText, String secondText, String thirdText, Long firstValue, String fourthText, Long secondValue, Long thirdValue, Long fourthValue, Long fifthValue, Long sixthValue, String fifthText, long id);
}
