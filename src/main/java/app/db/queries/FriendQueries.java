/*
 * Declares friend queries: one read passing five columns to a caller mapper, a bulk delete by a
 * collection of ids, and an update of four texts and three longs.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function5;

public interface FriendQueries extends Transacter {
    <T> Query<T> selectFriendsScreen(Function5<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? extends T> mapper);

    void deleteSettings(Collection<Long> ids);

    void updateSettings(String firstText, String secondText, String thirdText, String fourthText, long firstValue, long secondValue, long thirdValue);
}
