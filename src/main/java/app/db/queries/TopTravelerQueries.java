/*
 * Declares top-traveler queries: deleting rows whose ids are not in a given collection, a
 * six-column read through a caller mapper, and an upsert with nullable counts and a trailing id.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function6;

public interface TopTravelerQueries extends Transacter {
    void deleteTopTravelersNotIn(Collection<Long> ids);

    <T> Query<T> selectForPresentation(Function6<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? extends T> mapper);

    void upsertTopTraveler(String firstText, String secondText, String thirdText, String fourthText, Long firstValue, Long secondValue, Long thirdValue, long id);
}
