package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function7;

/**
 * queryVisitsBetween and queryVisitsInRange take identical arguments and mapper shapes, so one
 * mapper serves both.
 */
public interface CountryQueries extends Transacter {
    Query<Long> countVisits(long id);

    Query<Long> countVisitsByTrip(long tripId);

    void deleteVisit(long id);

    void deleteVisits(long id, Collection<String> keys);

    <T> Query<T> queryVisitDate(long id, Function1<? super Long, ? extends T> mapper);

    <T> Query<T> queryVisitDetails(long id, Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper);

    <T> Query<T> queryNameAndCount(long id, Function2<? super String, ? super Long, ? extends T> mapper);

    <T> Query<T> queryVisitStats(long id, Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper);

    <T> Query<T> queryVisitsBetween(long from, long to, Function2<? super String, ? super String, ? extends T> mapper);

    <T> Query<T> queryVisitsInRange(long from, long to, Function2<? super String, ? super String, ? extends T> mapper);

    void updateVisit(long id, String firstText, long value, String secondText);

    /**
     * The key comes before the id.
     */
    void insertVisit(String key, long id);

    /**
     * The flag is a nullable Boolean and comes before the id.
     */
    void setVisitFlag(Boolean flag, long id);
}
