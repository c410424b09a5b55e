/*
 * Declares comment reads and writes: each read builds a Query from one long id, the writes return
 * nothing, and as a Transacter callers can group calls in one transaction.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function8;

public interface CommentQueries extends Transacter {
    Query<Long> getLastCommentId(long id);

    Query<Long> getServerId(long id);

    void deleteComment(long id);

    void deleteCommentsNotIn(Collection<Long> ids);

    <T> Query<T> getForCommentsList(long id, Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> mapper);

    /**
     * Id first, new value second; both are long, so swapped arguments still compile.
     */
    void updateLikes(long id, long value);

    /**
     * Only reference is a nullable Long. The three trailing values are primitive and cannot be
     * null.
     */
    void upsertComment(String firstText, String secondText, Long reference, String thirdText, String fourthText, boolean flag, long firstValue, long secondValue, long thirdValue);
}
