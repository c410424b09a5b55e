/*
 * Region description query contract on a Transacter, so its calls can share one transaction. Both
 * selects pass each row's two string columns to a caller-supplied mapper that yields any T; one
 * takes a long id, the other a name.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;

public interface RegionDescriptionQueries extends Transacter {
    Query<Long> rowsCount();

    <T> Query<T> selectAllRegionsDescForVisit(long id, Function2<? super String, ? super String, ? extends T> mapper);

    <T> Query<T> selectAllRegionsDesc(String name, Function2<? super String, ? super String, ? extends T> mapper);

    /**
     * Thirteen same-typed strings are bound by position, so a swapped pair still compiles.
     */
    void insertRegionDescription(String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11, String text12, String text13);
}
