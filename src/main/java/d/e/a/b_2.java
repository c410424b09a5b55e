/*
 * Static helpers. One builds a SQLDelight Query, backed by d_2, from raw SQL and a row mapper. The
 * other calls a factory and then invokes the function that the factory returns.
 */
package d.e.a;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class b_2 {
    /**
     * All arguments pass unchanged to d_2; queries is the listener list the Query joins, and
     * mapper turns each cursor row into RowType.
     */
    public static final <RowType> Query<RowType> a(int id, List<Query<?>> queries, SqlDriver driver, String fileName, String label, String query, Function1<? super SqlCursor, ? extends RowType> mapper) {
        return new d_2<>(id, queries, driver, fileName, label, query, mapper);
    }

    // Invokes the factory, then invokes the function it returned
    public static final Object b(Function0 factory) {
        return ((Function0) factory.invoke()).invoke();
    }
}
