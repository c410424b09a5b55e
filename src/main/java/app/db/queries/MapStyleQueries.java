/*
 * Declares one read of all map styles, with each row's four columns passed to a caller mapper.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function4;

public interface MapStyleQueries extends Transacter {
    <T> Query<T> getAll(Function4<? super Long, ? super Long, ? super String, ? super Long, ? extends T> mapper);
}
