package app.db.queries;

import java.util.Collection;

import db.queries.Query;
import db.queries.TransactionHost;

import kotlin.jvm.functions.Function3;

public interface SearchNameQueries extends TransactionHost {
    /**
     * Deletes by name strings, not by numeric ids.
     */
    void deleteNames(Collection<String> names);

    <T> Query<T> queryNames(Function3<? super String, ? super String, ? super String, ? extends T> mapper);

    void insertName(String firstText, String secondText, String thirdText);
}
