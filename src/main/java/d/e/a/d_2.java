/*
 * A SQLDelight Query over a fixed SQL string run with a fixed identifier and no bound parameters.
 * The parent Query applies the mapper to the cursor rows and uses the queries list for change
 * notification. fileName and label serve only for toString.
 */
package d.e.a;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class d_2<RowType> extends Query<RowType> {
    private final SqlDriver driver;
    private final String fileName;
    private final String label;
    private final String queryText;
    private final int queryId;

    @Override
    public SqlCursor execute() {
        // The 0 and null mean no parameters are bound; queryId lets the driver reuse a cached
        // statement.
        return this.driver.executeQuery(this.queryId, this.queryText, 0, null);
    }

    @Override
    public String toString() {
        // For example, fileName "Player.sq" and label "selectAll" give "Player.sq:selectAll".
        return this.fileName + ':' + this.label;
    }

    public d_2(int queryId, List<Query<?>> queries, SqlDriver driver, String fileName, String label, String query, Function1<? super SqlCursor, ? extends RowType> mapper) {
        super(queries, mapper);
        this.queryId = queryId;
        this.driver = driver;
        this.fileName = fileName;
        this.label = label;
        this.queryText = query;
    }
}
