/*
 * Runs the visit SQL against a SqlDriver and keeps the per-query listener lists that tie reads to
 * writes. Each select method wraps its bind value and a row mapper in an inner Query subclass
 * registered in one of these lists, and the SQL only runs when that query is executed. Each write
 * runs its statements in a fixed order and then calls notifyQueries with a function that gathers,
 * through the AppDatabase, every list whose results the write may change, so those queries re-run
 * afterwards. deleteVisit also changes CountryTable, so its refresh set is the widest.
 */
package app.cache.queries;

import app.db.queries.VisitQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class VisitQueriesImpl extends TransacterImpl implements VisitQueries {
    /**
     * Used only inside the notify functions, to reach the listener lists of other query classes
     * and of this one.
     */
    private final AppDatabase database;
    private final SqlDriver driver;

    /**
     * Each select is tied to one of these lists: selectByCountryIdWithRegion uses countryRegionQueries,
     * getVisitByServerId uses serverQueries, and selectIdByServerId uses idsByServerIdQueries.
     */
    private final List<Query<?>> countryQueries;
    private final List<Query<?>> countryRegionQueries;
    private final List<Query<?>> serverQueries;
    /**
     * Like countryQueries and countryTableQueries, no select in this class registers in this list;
     * the three writes below still include it in their refresh sets.
     */
    private final List<Query<?>> visitCountQueries;
    private final List<Query<?>> countryTableQueries;
    private final List<Query<?>> idsByServerIdQueries;

    /**
     * Each list starts empty; a query reaches its list through the Query constructor it is passed
     * to.
     */
    public VisitQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;
        this.countryQueries = new CopyOnWriteArrayList();
        this.countryRegionQueries = new CopyOnWriteArrayList();
        this.serverQueries = new CopyOnWriteArrayList();
        this.visitCountQueries = new CopyOnWriteArrayList();
        this.countryTableQueries = new CopyOnWriteArrayList();
        this.idsByServerIdQueries = new CopyOnWriteArrayList();
    }

    @Override
    public void insertVisit(String date_add, String date_from,
                             String date_to,
                             String title,
                             String comment,
                             String visit_type,
                             long server_id,
                             long country) {
        // The UPDATE runs first and rewrites the visit that matches both server_id and country.
        // The INSERT OR IGNORE then adds the row, and SQLite skips it rather than failing when it
        // would break a table constraint. Both statements use the same values, bound in different
        // orders by VisitInsertBinder variants 0 and 1.
        driver.execute(1712171109, "UPDATE VisitTable\n"
                + "SET date_add = ?,\n"
                + "    date_from = ?,\n"
                + "    date_to = ?,\n"
                + "    title = ?,\n"
                + "    comment = ?,\n"
                + "    visit_type = ?\n"
                + "WHERE server_id = ? AND country_id = ?", 8, new VisitInsertBinder(0, server_id, country, date_add, date_from, date_to, title, comment, visit_type));
        // This column order is what VisitInsertBinder variant 1 binds against: server_id,
        // country_id, then the six strings.
        driver.execute(1712171110, "INSERT OR IGNORE\nINTO VisitTable(\n"
                + "    server_id,\n"
                + "    country_id,\n"
                + "    date_add,\n"
                + "    date_from,\n"
                + "    date_to,\n"
                + "    title,\n"
                + "    comment,\n"
                + "    visit_type\n"
                + ")\n"
                + "VALUES (?,?,?,?,?,?,?,?)", 8, new VisitInsertBinder(1, server_id, country, date_add, date_from, date_to, title, comment, visit_type));
        final class VisitUpdateListener extends Lambda implements Function0 {
            VisitUpdateListener() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Queries to refresh after a visit row changed
                List<Query<?>> queries = database.getCountryQueriesImpl().getCountryInfoQueries();
                // plus makes a new list at each step, so building the refresh set changes none of
                // the stored lists.
                queries = CollectionsKt.plus(queries, database.getRegionQueriesImpl().getServerRegionQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryRegionQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getServerQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getVisitCountQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryTableQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getIdsByServerIdQueries());
                queries = CollectionsKt.plus(queries, database.getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
                return queries;
            }
        }
        // notifyQueries calls this function to get the lists, so they are gathered after both
        // statements have run. Inside a transaction, TransacterImpl keeps the function until
        // commit, one per identifier.
        VisitUpdateListener listener = new VisitUpdateListener();
        // Only queries whose results depend on visit rows are refreshed here. No CountryTable list
        // is touched apart from countryInfo, which counts the visits.
        notifyQueries(779434420, listener);
    }

    @Override
    public <T> Query<T> selectByCountryIdWithRegion(long country, Function7<? super Long, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends T> receiver) {
        // Nothing runs here. The returned query binds country and runs its SQL each time it is
        // executed, and it re-runs after any write whose refresh set includes
        // countryRegionQueries.
        return new CountryRegionVisitsQuery(country, new CountryRegionVisitRowMapper(receiver));
    }

    /**
     * These getters return the live lists themselves, and the notify functions read them through
     * database.
     */
    public List<Query<?>> getIdsByServerIdQueries() {
        return this.idsByServerIdQueries;
    }

    public List<Query<?>> getCountryTableQueries() {
        return this.countryTableQueries;
    }

    public List<Query<?>> getServerQueries() {
        return this.serverQueries;
    }

    public List<Query<?>> getVisitCountQueries() {
        return this.visitCountQueries;
    }

    public List<Query<?>> getCountryQueries() {
        return this.countryQueries;
    }

    public List<Query<?>> getCountryRegionQueries() {
        return this.countryRegionQueries;
    }

    @Override
    public void deleteVisit(long server_id) {
        // Step one lowers visits_counter of the visit's country. This step and the next find the
        // country through the VisitTable row, so both must run before that row is deleted;
        // afterwards the subquery would yield NULL and match nothing. An unknown server_id leaves
        // all three statements without effect.
        this.driver.execute(-1597185706, "UPDATE CountryTable\n"
                + "SET visits_counter = visits_counter - 1\n"
                + "WHERE id = (\n"
                + "   SELECT country_id\n"
                + "   FROM VisitTable\n"
                + "   WHERE server_id = ?\n"
                + ")", 1, new ServerIdBinder(0, server_id));
        // The count still includes the visit about to be removed, so count(*) <= 1 means it is the
        // country's last visit. With one visit the country row is deleted; with three it is kept,
        // its counter lowered by one.
        this.driver.execute(-1597185705, "DELETE FROM CountryTable\n"
                + "WHERE id IN (\n"
                + "    SELECT country_id\n"
                + "    FROM VisitTable\n"
                + "    WHERE country_id = (\n"
                + "                         SELECT country_id\n"
                + "                         FROM VisitTable\n"
                + "                         WHERE server_id = ?\n"
                + "                      )\n"
                + "    GROUP BY country_id\n"
                + "    HAVING count(*) <= 1\n"
                + ")", 1, new ServerIdBinder(1, server_id));
        // Runs last, once both CountryTable steps have read the row.
        this.driver.execute(-1597185704, "DELETE FROM VisitTable\n"
                + "WHERE server_id = ?", 1, new ServerIdBinder(2, server_id));
        // Wider refresh than insertVisit, because a CountryTable row may have been changed or
        // deleted.
        final class VisitCountriesListener extends Lambda implements Function0 {
            VisitCountriesListener() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Queries to refresh after a visit and possibly its country were removed
                List<Query<?>> queries = database.getRegionQueriesImpl().getServerRegionQueries();
                // A superset of the insertVisit set: the same nine lists, plus eight more from
                // CountryQueriesImpl, one from StatisticQueriesImpl and three from
                // CommentQueriesImpl.
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getSelectCountryScreenQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getUserCountriesCountQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getAllCountriesQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getIsCurrentUserCountryQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getSelectForVisitUpdateQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getCountryOwnerIdQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getIntersectCountriesQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getExceptCountriesQueries());
                queries = CollectionsKt.plus(queries, database.getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
                queries = CollectionsKt.plus(queries, database.getStatisticQueriesImpl().getVisitedCountryStatisticsQueries());
                queries = CollectionsKt.plus(queries, database.getCountryQueriesImpl().getCountryInfoQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryRegionQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getServerQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getVisitCountQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryTableQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getIdsByServerIdQueries());
                // A deleted country takes its comments with it.
                queries = CollectionsKt.plus(queries, database.getCommentQueriesImpl().getCommentsListeners());
                queries = CollectionsKt.plus(queries, database.getCommentQueriesImpl().getLastCommentIdListeners());
                queries = CollectionsKt.plus(queries, database.getCommentQueriesImpl().getServerIdListeners());
                return queries;
            }
        }
        // Notification follows the third statement, so the re-run queries read the tables after
        // all three steps.
        VisitCountriesListener listener = new VisitCountriesListener();
        notifyQueries(1491073765, listener);
    }

    @Override
    public <T> Query<T> getVisitByServerId(long server_id, Function7<? super Long, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends T> receiver) {
        // Registers in serverQueries and maps rows with VisitRowMapper, which expects the same
        // seven columns as selectByCountryIdWithRegion.
        return new VisitByServerIdQuery(server_id, new VisitRowMapper(receiver));
    }

    @Override
    public Query<Long> selectIdByServerId(long server_id) {
        // Uses the shared IdMapper instance, since reading column 0 as a Long needs no per-call
        // state.
        return new VisitIdsByServerIdQuery(server_id, IdMapper.INSTANCE);
    }

    @Override
    public void deleteVisitsNotIn(long country, Collection<Long> serverIds) {
        // Example: country 5 with ids [10, 11] gives WHERE country_id = ? AND server_id NOT IN
        // followed by a two-placeholder list, with three parameters bound as 5, 10 and 11 by
        // ServerIdListBinder. Visits of other countries are untouched.
        String arguments = createArguments(serverIds.size());
        // The text depends on the id count, so no fixed identifier is given. Unlike deleteVisit,
        // this leaves CountryTable as it is.
        driver.execute(null, StringsKt.trimMargin("\n    |DELETE FROM VisitTable\n    |WHERE country_id = ? AND server_id NOT IN " + arguments + "\n    ", "|"), serverIds.size() + 1, new ServerIdListBinder(country, serverIds));
        final class VisitDeleteListener extends Lambda implements Function0 {
            VisitDeleteListener() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Queries to refresh after visits of the country were removed
                List<Query<?>> queries = database.getCountryQueriesImpl().getCountryInfoQueries();
                // The same nine lists as the insertVisit set, since only VisitTable rows change.
                queries = CollectionsKt.plus(queries, database.getRegionQueriesImpl().getServerRegionQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryRegionQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getServerQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getVisitCountQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getCountryTableQueries());
                queries = CollectionsKt.plus(queries, database.getVisitQueriesImpl().getIdsByServerIdQueries());
                queries = CollectionsKt.plus(queries, database.getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
                return queries;
            }
        }
        VisitDeleteListener listener = new VisitDeleteListener();
        notifyQueries(-1628853167, listener);
    }

    /**
     * Holds the country id for re-execution; every execute() binds it afresh, so a re-run after a
     * change uses the same country.
     */
    private final class CountryRegionVisitsQuery<T> extends Query<T> {
        public final long countryId;

        public CountryRegionVisitsQuery(long country, Function1<? super SqlCursor, ? extends T> mapper) {
            // Registering with countryRegionQueries is what lets the notifyQueries calls of the
            // three writes reach this query.
            super(VisitQueriesImpl.this.getCountryRegionQueries(), mapper);
            this.countryId = country;
        }

        @Override
        public SqlCursor execute() {
            final class CountryRegionBinder extends Lambda implements Function1 {
                CountryRegionBinder() {
                    super(1);
                }

                public Object invoke(Object sqlPreparedStatement) {
                    SqlPreparedStatement statement = (SqlPreparedStatement) sqlPreparedStatement;
                    statement.bindLong(1, CountryRegionVisitsQuery.this.countryId);
                    return Unit.INSTANCE;
                }
            }
            // LEFT JOIN keeps visits without regions; for those, group_concat gives NULL, so
            // column 6 reaches the mapper as null. Grouping by v.id yields one row per visit,
            // highest id first, with region names joined by a comma and a space.
            return driver.executeQuery(-334678743, "SELECT v.server_id, v.date_from, v.date_to, v.title, v.comment, v.visit_type, group_concat(r.name,  \", \")\nFROM VisitTable v\nLEFT JOIN RegionTable r ON v.id = r.visit_id\nWHERE v.country_id = ?\nGROUP BY v.id\nORDER BY v.id DESC", 1, new CountryRegionBinder());
        }

        /**
         * A label only, naming the .sq file and the query for the string form.
         */
        public String toString() {
            return "VisitTable.sq:selectByCountryIdWithRegion";
        }
    }

    private final class VisitByServerIdQuery<T> extends Query<T> {
        public final long serverId;

        public VisitByServerIdQuery(long serverId, Function1<? super SqlCursor, ? extends T> mapper) {
            // Joins serverQueries, so it re-runs after the writes that list it.
            super(VisitQueriesImpl.this.getServerQueries(), mapper);
            this.serverId = serverId;
        }

        @Override
        public SqlCursor execute() {

            final class VisitByServerIdBinder extends Lambda implements Function1 {
                VisitByServerIdBinder() {
                    super(1);
                }

                public Object invoke(Object sqlPreparedStatement) {
                    SqlPreparedStatement statement = (SqlPreparedStatement) sqlPreparedStatement;
                    statement.bindLong(1, VisitByServerIdQuery.this.serverId);
                    return Unit.INSTANCE;
                }
            }
            // Grouped by visit, so its region names are joined into one row, and an unknown
            // server_id gives no row.
            return driver.executeQuery(1787254393, "SELECT v.server_id, v.date_from, v.date_to, v.title, v.comment, v.visit_type, group_concat(r.name,  \", \")\nFROM VisitTable v\nLEFT JOIN RegionTable r ON v.id = r.visit_id\nWHERE v.server_id = ?\nGROUP BY v.id", 1, new VisitByServerIdBinder());
        }

        public String toString() {
            return "VisitTable.sq:getVisitByServerId";
        }
    }

    /**
     * Returns one row per VisitTable row with this server_id, and none when there is no match.
     */
    private final class VisitIdsByServerIdQuery<T> extends Query<T> {
        public final long serverId;

        public VisitIdsByServerIdQuery(long serverId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(VisitQueriesImpl.this.getIdsByServerIdQueries(), mapper);
            this.serverId = serverId;
        }

        @Override
        public SqlCursor execute() {

            final class VisitIdsBinder extends Lambda implements Function1 {
                VisitIdsBinder() {
                    super(1);
                }

                public Object invoke(Object sqlPreparedStatement) {
                    SqlPreparedStatement statement = (SqlPreparedStatement) sqlPreparedStatement;
                    statement.bindLong(1, VisitIdsByServerIdQuery.this.serverId);
                    return Unit.INSTANCE;
                }
            }
            // Unlike the other two selects there is no join or grouping; only the id column is
            // read.
            return driver.executeQuery(-291303962, "SELECT id\nFROM VisitTable\nWHERE server_id = ?", 1, new VisitIdsBinder());
        }

        public String toString() {
            return "VisitTable.sq:getIdsByServerId";
        }
    }
}
