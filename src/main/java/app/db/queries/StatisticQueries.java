/*
 * Declares statistics queries: continent counts and per-id visited-country stats as fixed row
 * types, a per-id read of five longs through a caller mapper, and an upsert of five longs.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function5;

public interface StatisticQueries extends Transacter {
    /**
     * Row types are fixed: ContinentCount here, and VisitedCountryStats for getVisitedCountryStatistics.
     */
    Query<ContinentCount> getCountriesContinent();

    Query<VisitedCountryStats> getVisitedCountryStatistics(long id);

    <T> Query<T> queryContinentStats(long id, Function5<? super Long, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper);

    void upsertStatistic(long firstValue, long secondValue, long thirdValue, long fourthValue, long fifthValue);
}
