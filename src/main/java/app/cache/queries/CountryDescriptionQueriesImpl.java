/*
 * Reads and writes CountryDescriptionTable through one SqlDriver: a select of every code and
 * label, a LIKE search over label and code, a label lookup by code, and an insert-or-replace of
 * one row. Query objects are built on demand, each attached to a list held here, and the insert
 * writes first and then names the affected lists so their listeners rerun. The two nested query
 * classes keep their search value and bind it again on each execute, reaching the driver through
 * the static accessors. A query's value cannot change after it is built, so a new search needs a
 * new query object.
 */
package app.cache.queries;

import app.db.queries.CountryLabel;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Generated query holder for CountryDescriptionTable. Each query family keeps its own list of
 * query objects, and every insert hands all of them, plus the two statistic lists that read this table,
 * to notifyQueries.
 */
final class CountryDescriptionQueriesImpl
extends TransacterImpl
implements app.db.queries.CountryDescriptionQueries {
    /**
     * Used by the insert to reach the database's own query holders when it gathers the lists to
     * notify.
     */
    private final AppDatabase database;
    /**
     * The same driver given to the superclass; every statement and query in this class runs on it.
     */
    private final SqlDriver driver;
    /**
     * Each list tracks the query objects of one family; a query is tracked in the list it was
     * built with.
     */
    private final List<Query<?>> countryTableQueries;
    private final List<Query<?>> selectAllQueries;
    private final List<Query<?>> searchByNameOrCodeQueries;
    private final List<Query<?>> searchCountryNameQueries;
    private final List<Query<?>> countryCodeQueries;

    /**
     * A null database or driver fails at once, and the failure names the parameter as database or
     * driver.
     */
    public CountryDescriptionQueriesImpl(AppDatabase appDatabase, SqlDriver sqlDriver) {
        super(sqlDriver);
        Intrinsics.checkNotNullParameter(appDatabase, "database");
        Intrinsics.checkNotNullParameter(sqlDriver, "driver");
        this.database = appDatabase;
        this.driver = sqlDriver;
        // A CopyOnWriteArrayList lets queries be added or removed while an insert iterates the
        // lists, without a ConcurrentModificationException; all five lists start empty.
        this.countryTableQueries = new CopyOnWriteArrayList();
        this.selectAllQueries = new CopyOnWriteArrayList();
        this.searchByNameOrCodeQueries = new CopyOnWriteArrayList();
        this.searchCountryNameQueries = new CopyOnWriteArrayList();
        this.countryCodeQueries = new CopyOnWriteArrayList();
    }

    /**
     * Static accessors that let the nested query classes and the insert's lambda read the private
     * fields.
     */
    public static final AppDatabase getDatabase(CountryDescriptionQueriesImpl countryQueries) {
        return countryQueries.database;
    }

    public static final SqlDriver getDriver(CountryDescriptionQueriesImpl countryQueries) {
        return countryQueries.driver;
    }

    /**
     * Each call builds a new query; the caller's two-string mapper is wrapped in a
     * SearchRowMapper, which the query uses as its per-row cursor mapper.
     */
    @Override
    public <T> Query<T> searchByNameOrCode(String searchString, Function2<? super String, ? super String, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(searchString, "text");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return new SearchByNameOrCodeQuery<>(searchString, new SearchRowMapper(mapper));
    }

    /**
     * The result type is fixed to CountryLabel by the shared CountryCodeRowMapper, so unlike the
     * other queries this one takes no mapper from the caller.
     */
    @Override
    public Query<CountryLabel> searchCountryName(String string) {
        Intrinsics.checkNotNullParameter(string, "code");
        CountryCodeRowMapper countryCodeRowMapper = CountryCodeRowMapper.INSTANCE;
        Intrinsics.checkNotNullParameter(string, "code");
        Intrinsics.checkNotNullParameter(countryCodeRowMapper, "mapper");
        return new CountryNameByCodeQuery<>(string, new StringRowMapper(countryCodeRowMapper));
    }

    /**
     * These getters return the lists themselves, not copies, which is how an insert in any
     * instance reaches the queries tracked here.
     */
    public final List<Query<?>> getCountryCodeQueries() {
        return this.countryCodeQueries;
    }

    public final List<Query<?>> getSearchByNameOrCodeQueries() {
        return this.searchByNameOrCodeQueries;
    }

    public final List<Query<?>> getSearchCountryNameQueries() {
        return this.searchCountryNameQueries;
    }

    public final List<Query<?>> getSelectAllQueries() {
        return this.selectAllQueries;
    }

    public final List<Query<?>> getCountryTableQueries() {
        return this.countryTableQueries;
    }

    /**
     * The SELECT has no ORDER BY, so rows come in whatever order the database returns them; the
     * query is tracked in selectAllQueries and so reruns after each insert.
     */
    @Override
    public <T> Query<T> queryAllCountries(Function2<? super String, ? super String, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return QueryKt.Query(-515992371, this.selectAllQueries, this.driver, "CountryDescriptionTable.sq", "selectAll", "SELECT code, label\nFROM CountryDescriptionTable", new SelectAllRowMapper(mapper));
    }

    /**
     * INSERT OR REPLACE means a row that collides with an existing key or unique value is replaced
     * rather than rejected. Only code is checked for null here; the other seven values go to
     * InsertCountryBinder as given, eight values for the eight placeholders, in the column order
     * of the statement.
     */
    @Override
    public void insertCountryDescription(String code, String label, String capital, String population, String area, String type, String continent, Long geoNameId) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.driver.execute(2095843424, "INSERT OR REPLACE\nINTO CountryDescriptionTable(\n    code,\n    label,\n    capital,\n    population,\n    area,\n    type,\n    continent,\n    geoNameId\n)\nVALUES (?,?,?,?,?,?,?,?)", 8, new InsertCountryBinder(code, label, capital, population, area, type, continent, geoNameId));
        // Collects every query that reads CountryDescriptionTable so it is refreshed after the insert.
        final class AffectedQueries extends Lambda implements Function0 {
            /**
             * plus returns a new list on each call, so notifyQueries gets the queries tracked at
             * the moment this runs; a query added afterwards is not in it.
             */
            @Override
            public Object invoke() {
                // Lists are read through the database's query objects when this runs, not from
                // this instance's fields. Queries from other instances are therefore included, as
                // are the statistic continent queries that also read this table.
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getCountryDescriptionQueriesImpl().getCountryTableQueries(),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getCountryDescriptionQueriesImpl().getSelectAllQueries()),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getCountryDescriptionQueriesImpl().getSearchByNameOrCodeQueries()),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getCountryDescriptionQueriesImpl().getSearchCountryNameQueries()),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getCountryDescriptionQueriesImpl().getCountryCodeQueries()),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getStatisticQueriesImpl().getCountriesContinentQueries()),
                        CountryDescriptionQueriesImpl.getDatabase(CountryDescriptionQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries());
            }

            /**
             * Arity 0 matches Function0, whose invoke takes no arguments.
             */
            AffectedQueries() {
                super(0);
            }
        }
        // Runs only after the write above, with the same identifier passed to execute.
        this.notifyQueries(2095843424, new AffectedQueries());
    }

    /**
     * Looks up the label of one country by exact code; it is tracked in the searchCountryName
     * list, which an insert hands to notifyQueries.
     */
    private final class CountryNameByCodeQuery<T>
    extends Query<T> {
        /**
         * Fixed at construction and bound afresh on each execute, so a rerun after an insert
         * repeats the same lookup.
         */
        public final String code;

        public CountryNameByCodeQuery(String string, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryDescriptionQueriesImpl.this.getSearchCountryNameQueries(), mapper);
            Intrinsics.checkNotNullParameter(string, "code");
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.code = string;
        }

        @Override
        public SqlCursor execute() {
            // Fills the single placeholder; SQL parameter indexes start at 1, so index 1 holds the
            // code.
            final class CodeBinder extends Lambda implements Function1 {
                @Override
                public Object invoke(Object object) {
                    SqlPreparedStatement sqlPreparedStatement = (SqlPreparedStatement) object;
                    Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.bindString(1, CountryNameByCodeQuery.this.code);
                    return kotlin.Unit.INSTANCE;
                }

                CodeBinder() {
                    super(1);
                }
            }
            // The 1 passed here is the parameter count, matching the one placeholder that
            // CodeBinder fills.
            return CountryDescriptionQueriesImpl.getDriver(CountryDescriptionQueriesImpl.this).executeQuery(918243461, "SELECT label\nFROM CountryDescriptionTable\nWHERE code = ?", 1, new CodeBinder());
        }

        /**
         * The name returned here differs from the method name searchCountryName.
         */
        @Override
        public String toString() {
            return "CountryDescriptionTable.sq:searchCountryNameByCode";
        }
    }

    /**
     * Matches rows whose label or code is LIKE the search text, with the same text bound to both
     * placeholders.
     */
    private final class SearchByNameOrCodeQuery<T>
    extends Query<T> {
        /**
         * Passed to LIKE unchanged, with no wildcards added: a caller wanting a substring match
         * must supply them, so "%ra%" matches a label or code containing ra, while plain "fr"
         * matches only a label or code LIKE-equal to fr.
         */
        public final String searchText;

        public SearchByNameOrCodeQuery(String string, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryDescriptionQueriesImpl.this.getSearchByNameOrCodeQueries(), mapper);
            Intrinsics.checkNotNullParameter(string, "text");
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.searchText = string;
        }

        @Override
        public SqlCursor execute() {
            final class SearchBinder extends Lambda implements Function1 {
                @Override
                public Object invoke(Object object) {
                    SqlPreparedStatement sqlPreparedStatement = (SqlPreparedStatement) object;
                    Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.bindString(1, SearchByNameOrCodeQuery.this.searchText);
                    // Fills the second placeholder, the one for code LIKE ?, with the same text as
                    // the first.
                    sqlPreparedStatement.bindString(2, SearchByNameOrCodeQuery.this.searchText);
                    return kotlin.Unit.INSTANCE;
                }

                SearchBinder() {
                    super(1);
                }
            }
            // Parameter count 2 matches the two binds above; because the condition is an OR, a row
            // whose label and code both match is still returned once.
            return CountryDescriptionQueriesImpl.getDriver(CountryDescriptionQueriesImpl.this).executeQuery(889161106, "SELECT code, label\nFROM CountryDescriptionTable\nWHERE label LIKE ? OR code LIKE ?", 2, new SearchBinder());
        }

        @Override
        public String toString() {
            return "CountryDescriptionTable.sq:searchByNameOrCode";
        }
    }

}
