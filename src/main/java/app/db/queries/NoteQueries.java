package app.db.queries;

import db.queries.Query;
import db.queries.TransactionHost;

import kotlin.jvm.functions.Function2;

public interface NoteQueries extends TransactionHost {
    <T> Query<T> queryNote(long id, Function2<? super String, ? super Boolean, ? extends T> mapper);

    /**
     * The argument order is flag, id, then text.
     */
    void updateNote(boolean flag, long id, String text);
}
