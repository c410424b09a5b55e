/*
 * Declares account queries: row count and last id as Query<Long>, two reads that pass each row's
 * columns to a caller mapper, and insert and update statements, with Transacter for wrapping them
 * in transactions.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface AccountQueries extends Transacter {
    Query<Long> countAll();

    Query<Long> getLastId();

    <T> Query<T> queryFiltered(Function3<? super String, ? super Boolean, ? super Boolean, ? extends T> mapper);

    <T> Query<T> queryPairs(Function2<? super String, ? super String, ? extends T> mapper);

    void insertPair(String first, String second);

    void insertAccount(long id, String first, String second);

    void updateAccount(long id, String name);
}
