package app.db.queries;

import db.queries.Query;
import db.queries.TransactionHost;

import kotlin.jvm.functions.Function2;

public interface UserQueries extends TransactionHost {
    <T> Query<T> queryUser(long id, Function2<? super String, ? super String, ? extends T> mapper);

    /**
     * The id sits third, and the trailing Long may be null.
     */
    void updateUser(String firstText, String secondText, long id, Long value);
}
