/*
 * Runs the SQL for the top travelers table on a SqlDriver and keeps the list of live queries that
 * must be told when the table changes. selectForPresentation registers its Query in
 * topTravelerQueries. upsertTopTraveler and deleteTopTravelersNotIn write to the table and then
 * call notifyQueries with a function that fetches that same list through the AppDatabase, so the
 * live queries re-run only after the writes finish.
 */
package app.cache.queries;

import app.db.queries.TopTravelerQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class TopTravelerQueriesImpl extends TransacterImpl implements TopTravelerQueries {
    private final AppDatabase database;
    private final SqlDriver driver;
    /**
     * A CopyOnWriteArrayList, so it can change while notifyQueries walks a snapshot of it.
     */
    private final List<Query<?>> topTravelerQueries;

    public TopTravelerQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;
        this.topTravelerQueries = new CopyOnWriteArrayList();
    }

    @Override
    public <T> Query<T> selectForPresentation(Function6<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? extends T> receiver) {

        // Rows come back in ascending id order, each turned into a caller object by
        // TopTravelerMapper.
        return QueryKt.Query(424060448, topTravelerQueries, driver, "TopTravelersTable.sq", "selectForPresentation", "SELECT server_id, name, picture_url,  countries_counter, visits_counter, travel_stars_place\nFROM TopTravelerTable\nORDER BY id ASC", new TopTravelerMapper(receiver));
    }

    @Override
    public void upsertTopTraveler(String fb_id, String page_id, String name, String picture_url, Long countries_counter, Long visits_counter, Long travel_stars_place, long server_id) {
        // The UPDATE runs first and rewrites the row with this server_id if one exists. The
        // following INSERT OR IGNORE then adds the row, and SQLite skips it instead of failing
        // when it would break a table constraint.
        driver.execute(-1396825859, "UPDATE TopTravelerTable\nSET  fb_id = ?,\n     page_id= ?,\n     name= ?,\n     picture_url= ?,\n     countries_counter= ?,\n     visits_counter= ?,\n     travel_stars_place= ?\nWHERE server_id = ?", 8, new TopTravelerBinder(0, server_id, fb_id, page_id, name, picture_url, countries_counter, visits_counter, travel_stars_place));
        driver.execute(-1396825858, "INSERT OR IGNORE\nINTO TopTravelerTable(\n    server_id,\n    fb_id,\n    page_id,\n    name,\n    picture_url,\n    countries_counter,\n    visits_counter,\n    travel_stars_place\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8, new TopTravelerBinder(1, server_id, fb_id, page_id, name, picture_url, countries_counter, visits_counter, travel_stars_place));
        final class TopTravelerInsertListener extends Lambda implements Function0 {
            TopTravelerInsertListener() {
                super(0);
            }

            public Object invoke() {
                return database.getTopTravelerQueriesImpl().getTopTravelerQueries();
            }
        }
        notifyQueries(664467532, new TopTravelerInsertListener());
    }

    public List<Query<?>> getTopTravelerQueries() {
        return this.topTravelerQueries;
    }

    @Override
    public void deleteTopTravelersNotIn(Collection<Long> serverIds) {
        // createArguments builds one placeholder per id, so both the SQL text and its parameter
        // count grow with serverIds.
        String arguments = createArguments(serverIds.size());
        // Because the text is not fixed, the driver gets a null identifier. trimMargin strips the
        // indentation and the | margins.
        driver.execute(null, StringsKt.trimMargin("\n    |DELETE FROM TopTravelerTable\n    |WHERE server_id NOT IN " + arguments + "\n    ", "|"), serverIds.size(), new TopTravelerIdsBinder(serverIds));
        final class TopTravelerDeleteListener extends Lambda implements Function0 {
            TopTravelerDeleteListener() {
                super(0);
            }

            public Object invoke() {
                return database.getTopTravelerQueriesImpl().getTopTravelerQueries();
            }
        }
        notifyQueries(-1743820055, new TopTravelerDeleteListener());
    }
}
