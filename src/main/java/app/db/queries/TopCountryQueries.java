/*
 * Top-country query contract on a Transacter: queryNames maps three string columns per row through
 * the caller's mapper, and deletion keeps only the listed names.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function3;

public interface TopCountryQueries extends Transacter {
    /**
     * Deletes by name strings, not by numeric ids.
     */
    void deleteTopCountriesNotIn(Collection<String> names);

    <T> Query<T> queryNames(Function3<? super String, ? super String, ? super String, ? extends T> mapper);

    void insertName(String firstText, String secondText, String thirdText);
}
