/*
 * Declares country description queries: a lookup by code returning CountryLabel rows, two reads
 * passing two text columns to a caller mapper, and an insert of seven texts and a nullable Long.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;

public interface CountryDescriptionQueries extends Transacter {
    Query<CountryLabel> searchCountryName(String code);

    <T> Query<T> queryAllCountries(Function2<? super String, ? super String, ? extends T> mapper);

    <T> Query<T> searchByNameOrCode(String code, Function2<? super String, ? super String, ? extends T> mapper);

    void insertCountryDescription(String firstText, String secondText, String thirdText, String fourthText, String fifthText, String sixthText, String seventhText, Long value);
}
