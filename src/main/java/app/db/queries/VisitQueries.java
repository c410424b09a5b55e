/*
 * Declares visit queries: finding an id by server id, deleting one visit or all visits under an id
 * except the listed ids, two seven-column reads through caller mappers, and an insert of six texts
 * and two longs.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function7;

/**
 * getVisitByServerId and selectByCountryIdWithRegion share one mapper shape, so one mapper serves both.
 */
public interface VisitQueries extends Transacter {
    Query<Long> selectIdByServerId(long id);

    void deleteVisit(long id);

    void deleteVisitsNotIn(long id, Collection<Long> ids);

    <T> Query<T> getVisitByServerId(long id, Function7<? super Long, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends T> mapper);

    <T> Query<T> selectByCountryIdWithRegion(long id, Function7<? super Long, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends T> mapper);

    /**
     * Six strings are followed by two longs, so swapping arguments of the same type still
     * compiles.
     */
    void insertVisit(String firstText, String secondText, String thirdText, String fourthText, String fifthText, String sixthText, long firstValue, long secondValue);
}
