/*
 * Declares country queries keyed by long ids: counts and checks as Query<Long>, reads whose
 * columns a caller mapper turns into any type, and writes for upserting, favouriting, pruning and
 * counting visits.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function7;

/**
 * intersectCountries and exceptCountries take identical arguments and mapper shapes, so one
 * mapper serves both.
 */
public interface CountryQueries extends Transacter {
    Query<Long> userCountriesCount(long id);

    Query<Long> isCurrentUserCountry(long tripId);

    /**
     * setFavourite takes a nullable Boolean and puts the flag before the id, while this method
     * needs only the id.
     */
    void toggleFavourite(long id);

    void deleteCountriesNotIn(long id, Collection<String> keys);

    <T> Query<T> countryOwnerId(long id, Function1<? super Long, ? extends T> mapper);

    <T> Query<T> countryInfo(long id, Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper);

    <T> Query<T> selectForVisitUpdate(long id, Function2<? super String, ? super Long, ? extends T> mapper);

    <T> Query<T> selectCountryScreen(long id, Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper);

    <T> Query<T> intersectCountries(long from, long to, Function2<? super String, ? super String, ? extends T> mapper);

    <T> Query<T> exceptCountries(long from, long to, Function2<? super String, ? super String, ? extends T> mapper);

    /**
     * id and value are both long, so passing them in swapped order still compiles.
     */
    void upsertCountry(long id, String firstText, long value, String secondText);

    /**
     * Takes the key before the id, the reverse of the id-first order used by the other methods
     * here.
     */
    void incrementVisitsCounter(String key, long id);

    void setFavourite(Boolean flag, long id);
}
