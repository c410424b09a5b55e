/*
 * Serves the map-style list from MapStyleTable as a SQLDelight Query and adds a computed flag for
 * the current user's chosen style. The driver and the cursors list are fixed at construction. Each
 * Query that getAll builds shares that list, which the library uses to hold queries that have
 * listeners so it can tell them about changes.
 */
package app.cache.queries;

import app.db.queries.MapStyleQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function4;

final class MapStyleQueriesImpl extends TransacterImpl implements MapStyleQueries {
    private final SqlDriver driver;
    private final List<Query<?>> cursors;

    public MapStyleQueriesImpl(AppDatabase appDatabase, SqlDriver sqlDriver) {
        super(sqlDriver);
        this.driver = sqlDriver;
        // Copy-on-write lets the list be iterated while queries are added or removed.
        this.cursors = new CopyOnWriteArrayList<>();
    }

    public final List<Query<?>> getCursors() {
        return this.cursors;
    }

    // The fourth column is 1 for the style whose server_id matches the theme of the first account's user.
    @Override
    public <T> Query<T> getAll(Function4<? super Long, ? super Long, ? super String, ? super Long, ? extends T> mapper) {
        // If AccountTable is empty or no UserTable row matches, the subquery yields NULL, the
        // comparison is never true, and every style gets 0. With theme_id 3, mostly_grey gets 1
        // and the other three get 0.
        return QueryKt.Query(1103699220, this.cursors, this.driver, "MapStyleTable.sq", "getAll", "SELECT id, server_id, uri, (CASE WHEN server_id =\n                                ( SELECT theme_id\n                                  FROM UserTable\n                                  WHERE server_id = (\n                                           SELECT server_id\n                                           FROM AccountTable\n                                           ORDER BY id ASC\n                                           LIMIT 1\n                                        )\n                                )\n                                THEN 1 ELSE 0 END\n                                )\nFROM MapStyleTable", new MapStyleMapper(mapper));
    }
}
