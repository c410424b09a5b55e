/*
 * Serves the statistics tables through the SQLDelight driver: two continent counts built from the
 * country tables, a per-user statistics row read by GetByUserIdQuery, and an upsert of that row.
 * Each query kind registers on its own listener list. upsertStatistic notifies only
 * byUserIdQueries, reached through the database's StatisticQueriesImpl, so a query from
 * queryContinentStats re-runs after a write while the two continent queries are not notified here.
 * The inner query classes keep the user id they were built with and rebind it on every execute.
 */
package app.cache.queries;

import app.db.queries.ContinentCount;
import app.db.queries.StatisticQueries;
import app.db.queries.VisitedCountryStats;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

final class StatisticQueriesImpl extends TransacterImpl implements StatisticQueries {
    private final AppDatabase database;
    private final List<Query<?>> visitedCountryStatisticsQueries;
    private final SqlDriver driver;
    private final List<Query<?>> countriesContinentQueries;
    private final List<Query<?>> byUserIdQueries;

    public StatisticQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;
        // The three lists are copy-on-write so queries can join or leave while notification walks
        // them.
        this.byUserIdQueries = new CopyOnWriteArrayList<>();
        this.countriesContinentQueries = new CopyOnWriteArrayList<>();
        this.visitedCountryStatisticsQueries = new CopyOnWriteArrayList<>();
    }

    @Override
    public Query<VisitedCountryStats> getVisitedCountryStatistics(final long user_id) {
        VisitedCountryMapper mapper = VisitedCountryMapper.INSTANCE;
        // The two-argument VisitedCountryMapper is wrapped in NameAndIdMapper to form the cursor
        // mapper the query constructor takes.
        return new StatisticQueriesImpl.VisitedCountryStatisticsQuery<>(user_id, new NameAndIdMapper(mapper));
    }

    @Override
    public Query<ContinentCount> getCountriesContinent() {
        ContinentStatisticMapper mapper = ContinentStatisticMapper.INSTANCE;
        // Counts the CountryDescriptionTable rows that share each continent, largest group first;
        // the query is built by QueryKt.Query and registers on countriesContinentQueries.
        return QueryKt.Query(-341437426, this.countriesContinentQueries, this.driver, "StatisticTable.sq", "getCountriesContinet", "SELECT continent, count(continent)\nFROM CountryDescriptionTable\nGROUP BY continent\nORDER BY count(continent) DESC", new NameAndCountMapper(mapper));
    }

    /**
     * Reads one user's StatisticTable row and passes the five columns to the mapper in SELECT
     * order. It is re-run after upsertStatistic.
     */
    @Override
    public <T extends Object> Query<T> queryContinentStats(final long user_id, final Function5<? super Long, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        // The caller's five-argument mapper is wrapped in StatisticRowMapper, which reads the
        // row's columns and hands them over.
        return new StatisticQueriesImpl.GetByUserIdQuery<>(user_id, new StatisticRowMapper(mapper));
    }

    @Override
    public void upsertStatistic(final long visit_count, final long country_count, final long travel_place, final long fried_place, final long user_id) {
        // Update the existing row, then insert it if it does not exist yet
        this.driver.execute(506387712, "UPDATE StatisticTable\nSET visit_count= ?,\n    country_count = ?,\n    travel_place = ?,\n    fried_place = ?\nWHERE user_id = ?", 5, new StatisticBinder(0, visit_count, country_count, travel_place, fried_place, user_id));
        // Binder 1 takes user_id first to match the INSERT column list, while binder 0 above takes
        // it last for the WHERE clause.
        this.driver.execute(506387713, "INSERT OR IGNORE\nINTO StatisticTable(\n    user_id,\n    visit_count,\n    country_count,\n    travel_place,\n    fried_place\n)\nVALUES (?, ?, ?, ?, ?)", 5, new StatisticBinder(1, user_id, visit_count, country_count, travel_place, fried_place));
        // Re-runs queries created by queryContinentStats; the two continent lists are not touched.
        this.notifyQueries(-620701425, new ByUserIdQueriesSupplier());
    }

    public final List<Query<?>> getByUserIdQueries() {
        return this.byUserIdQueries;
    }

    public final List<Query<?>> getCountriesContinentQueries() {
        return this.countriesContinentQueries;
    }

    public final List<Query<?>> getVisitedCountryStatisticsQueries() {
        return this.visitedCountryStatisticsQueries;
    }

    /**
     * Static accessors let the inner query and supplier classes read the private database and
     * driver fields.
     */
    public static final AppDatabase getDatabase(StatisticQueriesImpl queries) {
        return queries.database;
    }

    public static final SqlDriver getDriver(StatisticQueriesImpl queries) {
        return queries.driver;
    }

    /**
     * Query whose execute re-runs the visited-countries-by-continent SQL for the user id captured
     * at construction.
     */
    private final class VisitedCountryStatisticsQuery<T extends Object> extends Query<T> {
        public final long user_id;

        public VisitedCountryStatisticsQuery(long user_id, Function1<? super SqlCursor, ? extends T> mapper) {
            super(StatisticQueriesImpl.this.getVisitedCountryStatisticsQueries(), mapper);
            this.user_id = user_id;
        }

        @Override
        public SqlCursor execute() {
            // The LEFT JOIN keeps countries that lack a description row. Those fall into one group
            // with a null continent, and count(c.continent) counts only non-null values, so that
            // group reports 0.
            return StatisticQueriesImpl.getDriver(StatisticQueriesImpl.this).executeQuery(-1567678885, "SELECT c.continent, count(c.continent)\nFROM CountryTable\nLEFT JOIN CountryDescriptionTable c ON country_code = c.code\nWHERE user_id = ?\nGROUP BY c.continent\nORDER BY count(c.continent) DESC", 1, new UserIdBinder());
        }

        @Override
        public String toString() {
            return "StatisticTable.sq:getVisitedCountryStatistics";
        }

        final class UserIdBinder extends Lambda implements Function1 {
            @Override
            public Object invoke(Object receiver) {
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                statement.bindLong(1, VisitedCountryStatisticsQuery.this.user_id);
                return Unit.INSTANCE;
            }

            UserIdBinder() {
                super(1);
            }
        }
    }

    /**
     * Query for one user's StatisticTable row; each row goes through the mapper given to
     * queryContinentStats.
     */
    private final class GetByUserIdQuery<T extends Object> extends Query<T> {
        public final long user_id;

        public GetByUserIdQuery(long user_id, Function1<? super SqlCursor, ? extends T> mapper) {
            super(StatisticQueriesImpl.this.getByUserIdQueries(), mapper);
            this.user_id = user_id;
        }

        @Override
        public SqlCursor execute() {
            // Columns are selected in the order StatisticRowMapper reads them, indexes 0 through
            // 4, so the two must change together.
            return StatisticQueriesImpl.getDriver(StatisticQueriesImpl.this).executeQuery(70817929, "SELECT user_id, visit_count, country_count, travel_place, fried_place\nFROM StatisticTable\nWHERE user_id = ?", 1, new UserIdBinder());
        }

        @Override
        public String toString() {
            return "StatisticTable.sq:getByUserId";
        }

        final class UserIdBinder extends Lambda implements Function1 {
            @Override
            public Object invoke(Object receiver) {
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                // Binds the user id captured when the query was built, so every execute reads the
                // same user.
                statement.bindLong(1, GetByUserIdQuery.this.user_id);
                return Unit.INSTANCE;
            }

            UserIdBinder() {
                super(1);
            }
        }
    }

    final class ByUserIdQueriesSupplier extends Lambda implements Function0 {
        ByUserIdQueriesSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Reads the list from the database's own StatisticQueriesImpl rather than this
            // instance's field, so the queries notified are those registered with that instance.
            return StatisticQueriesImpl.getDatabase(StatisticQueriesImpl.this).getStatisticQueriesImpl().getByUserIdQueries();
        }
    }
}
