package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function8;

public interface CommentQueries extends Transacter {
    Query<Long> countTripVisits(long id);

    Query<Long> countTrips(long id);

    void deleteTrip(long id);

    void deleteTrips(Collection<Long> ids);

    <T> Query<T> queryTripDetails(long id, Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> mapper);

    void updateTripDates(long id, long value);

    /**
     * Only reference is a nullable Long. The three trailing values are primitive and cannot be
     * null.
     */
    void insertTrip(String firstText, String secondText, Long reference, String thirdText, String fourthText, boolean flag, long firstValue, long secondValue, long thirdValue);
}
