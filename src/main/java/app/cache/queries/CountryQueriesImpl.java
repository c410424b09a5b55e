/*
 * Each read method pairs a Query subclass with a mapper class. The Query subclass binds its
 * parameters and runs fixed SQL through the driver, and the mapper turns cursor columns into the
 * caller's type. Each write method runs its statement through driver.execute with a binder class,
 * then calls notifyQueries with a lambda that concatenates the listener lists to refresh. Some of
 * those lists belong to other query groups and are reached through the database. The listener
 * lists and the driver are the state that reads and writes share. Every write notifies only after
 * its statement has run, so the refreshed queries see the change.
 */
package app.cache.queries;

import app.db.queries.CountryQueries;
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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function7;
import kotlin.text.StringsKt;

/**
 * Runs the CountryTable statements behind CountryQueries. Each read returns a Query registered in
 * one of the listener lists below. Each write then notifies every list that reads CountryTable, so
 * live queries re-run.
 */
final class CountryQueriesImpl extends TransacterImpl implements CountryQueries {
    /**
     * Used only inside the notification lambdas, to reach the listener lists of this and the other
     * query groups.
     */
    private final AppDatabase database;
    /**
     * Runs every statement; the nested query classes reach it through getDriver.
     */
    private final SqlDriver driver;
    /**
     * Each list collects the live queries of one read; a new Query is handed its list through the
     * superclass constructor, so notifying the list reaches queries of that read.
     * CopyOnWriteArrayList gives a notification a snapshot to iterate while queries are added or
     * removed.
     */
    private final List<Query<?>> selectCountryScreenQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> userCountriesCountQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> allCountriesQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> isCurrentUserCountryQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> selectForVisitUpdateQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> countryOwnerIdQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> intersectCountriesQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> exceptCountriesQueries = new CopyOnWriteArrayList();
    private final List<Query<?>> countryInfoQueries = new CopyOnWriteArrayList();

    public CountryQueriesImpl(AppDatabase database, SqlDriver driver) {
        // TransacterImpl receives the same driver, which it uses to run transactions.
        super(driver);
        this.database = database;
        this.driver = driver;
    }

    /**
     * These static accessors return the private fields to the notification lambdas and the nested
     * query classes.
     */
    public static final AppDatabase getDatabase(CountryQueriesImpl queries) {
        return queries.database;
    }

    public static final SqlDriver getDriver(CountryQueriesImpl queries) {
        return queries.driver;
    }

    /**
     * The public getters expose each list so that a write's notification lambda can gather it
     * through the database.
     */
    public final List<Query<?>> getAllCountriesQueries() {
        return this.allCountriesQueries;
    }

    public final List<Query<?>> getCountryInfoQueries() {
        return this.countryInfoQueries;
    }

    public final List<Query<?>> getCountryOwnerIdQueries() {
        return this.countryOwnerIdQueries;
    }

    public final List<Query<?>> getExceptCountriesQueries() {
        return this.exceptCountriesQueries;
    }

    public final List<Query<?>> getIntersectCountriesQueries() {
        return this.intersectCountriesQueries;
    }

    public final List<Query<?>> getIsCurrentUserCountryQueries() {
        return this.isCurrentUserCountryQueries;
    }

    public final List<Query<?>> getSelectCountryScreenQueries() {
        return this.selectCountryScreenQueries;
    }

    public final List<Query<?>> getSelectForVisitUpdateQueries() {
        return this.selectForVisitUpdateQueries;
    }

    public final List<Query<?>> getUserCountriesCountQueries() {
        return this.userCountriesCountQueries;
    }

    @Override
    public <T> Query<T> countryInfo(long countryId, Function7<? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? super Long, ? super Long, ? extends T> mapper) {
        return new CountryInfoQuery<>(countryId, new CountryInfoMapper<>(mapper));
    }

    @Override
    public <T> Query<T> selectCountryScreen(long userId, Function4<? super Long, ? super String, ? super String, ? super Long, ? extends T> mapper) {
        return new SelectCountryScreenQuery<>(userId, new SelectCountryScreenMapper<>(mapper));
    }

    @Override
    public <T> Query<T> countryOwnerId(long countryId, Function1<? super Long, ? extends T> mapper) {
        return new CountryOwnerIdQuery<>(countryId, new CountryOwnerIdMapper<>(mapper));
    }

    @Override
    public <T> Query<T> intersectCountries(long firstUserId, long secondUserId, Function2<? super String, ? super String, ? extends T> mapper) {
        return new IntersectCountriesQuery<>(firstUserId, secondUserId, new IntersectCountriesMapper<>(mapper));
    }

    @Override
    public <T> Query<T> exceptCountries(long firstUserId, long secondUserId, Function2<? super String, ? super String, ? extends T> mapper) {
        return new ExceptCountriesQuery<>(firstUserId, secondUserId, new ExceptCountriesMapper<>(mapper));
    }

    @Override
    public <T> Query<T> selectForVisitUpdate(long countryId, Function2<? super String, ? super Long, ? extends T> mapper) {
        return new SelectForVisitUpdateQuery<>(countryId, new SelectForVisitUpdateMapper<>(mapper));
    }

    @Override
    public Query<Long> userCountriesCount(long userId) {
        return new UserCountriesCountQuery<>(userId, UserCountriesCountMapper.INSTANCE);
    }

    @Override
    public Query<Long> isCurrentUserCountry(long countryId) {
        return new IsCurrentUserCountryQuery<>(countryId, IsCurrentUserCountryMapper.INSTANCE);
    }

    @Override
    public void toggleFavourite(long countryId) {
        // The first argument is the identifier the driver caches the prepared statement under; 1
        // is the number of placeholders that ToggleFavouriteBinder fills.
        this.driver.execute(-115644655, "UPDATE CountryTable\nSET favourite = CASE favourite\n             WHEN 1\n             THEN 0\n             ELSE 1\n             END\nWHERE id = ?", 1, new ToggleFavouriteBinder(countryId));
        // Every query that reads CountryTable is refreshed after the change
        Function0<List<Query<?>>> queryList = new Function0<List<Query<?>>>() {
            @Override
            public final List<Query<?>> invoke() {
                // Each plus builds a new list. The result is the visited-country statistics lists,
                // then the nine lists of this class, then the visit-regions lists, in that order.
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries(), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectCountryScreenQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getUserCountriesCountQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getAllCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIsCurrentUserCountryQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectForVisitUpdateQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryOwnerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIntersectCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getExceptCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryInfoQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
            }
        };
        // Handing over a lambda means the lists are gathered when notifyQueries invokes it rather
        // than up front.
        notifyQueries(-115644655, queryList);
    }

    @Override
    public void deleteCountriesNotIn(long userId, final Collection<String> country_code) {
        // createArguments builds the parenthesised placeholder group, with one placeholder per
        // code.
        final String createArguments = createArguments(country_code.size());
        // The SQL text changes with the number of codes, so the statement runs without a cache
        // identifier. The parameter count is the number of codes plus one for the user id.
        // trimMargin strips the indentation up to each bar and drops the blank first and last
        // lines.
        this.driver.execute(null, StringsKt.trimMargin("\n    |DELETE FROM CountryTable\n    |WHERE user_id = ? AND country_code NOT IN " + createArguments + "\n    ", "|"), country_code.size() + 1, new DeleteCountriesBinder(userId, country_code));
        // Every query that reads CountryTable, or the visits, comments and regions the delete cascades to, is refreshed
        Function0<List<Query<?>>> queryList = new Function0<List<Query<?>>>() {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries(), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectCountryScreenQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getUserCountriesCountQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getAllCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIsCurrentUserCountryQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectForVisitUpdateQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryOwnerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIntersectCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getExceptCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryInfoQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionDescriptionQueriesImpl().getVisitRegionsQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getVisitQueriesImpl().getCountryRegionQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getVisitQueriesImpl().getServerQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getVisitQueriesImpl().getIdsByServerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionQueriesImpl().getServerRegionQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCommentQueriesImpl().getCommentsListeners()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCommentQueriesImpl().getLastCommentIdListeners()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCommentQueriesImpl().getServerIdListeners());
            }
        };
        notifyQueries(1533087270, queryList);
    }

    @Override
    public void setFavourite(Boolean favourite, long countryId) {
        this.driver.execute(-638710645, "UPDATE CountryTable\nSET favourite = ?\nWHERE id = ?", 2, new SetFavouriteBinder(favourite, countryId));
        // Every query that reads CountryTable is refreshed after the change
        Function0<List<Query<?>>> queryList = new Function0<List<Query<?>>>() {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries(), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectCountryScreenQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getUserCountriesCountQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getAllCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIsCurrentUserCountryQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectForVisitUpdateQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryOwnerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIntersectCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getExceptCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryInfoQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
            }
        };
        notifyQueries(-638710645, queryList);
    }

    @Override
    public void incrementVisitsCounter(String country_code, long userId) {
        // Rows are matched by code and user rather than by row id; when nothing matches, no row
        // changes, and the listeners are still notified.
        this.driver.execute(1813926995, "UPDATE CountryTable\nSET visits_counter = visits_counter + 1\nWHERE country_code = ? AND user_id = ?", 2, new IncrementVisitsBinder(country_code, userId));
        // Every query that reads CountryTable is refreshed after the change
        Function0<List<Query<?>>> queryList = new Function0<List<Query<?>>>() {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries(), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectCountryScreenQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getUserCountriesCountQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getAllCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIsCurrentUserCountryQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectForVisitUpdateQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryOwnerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIntersectCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getExceptCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryInfoQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
            }
        };
        notifyQueries(1813926995, queryList);
    }

    @Override
    public void upsertCountry(long visitsCounter, String country_label, long userId, String country_code) {
        // The UPDATE runs first and changes nothing when no row has this user and code. Variant 0
        // takes visitsCounter and userId as its longs and the label and code as its texts.
        this.driver.execute(-499914502, "UPDATE CountryTable\nSET visits_counter= ?,\n    country_label = ?\nWHERE user_id = ? AND country_code = ?", 4, new CountryUpdateBinder(0, visitsCounter, userId, country_label, country_code));
        // INSERT OR IGNORE then adds the row. SQLite skips an insert instead of failing only when
        // the insert would break a table constraint, so whether an existing row gets a duplicate
        // depends on the table's constraints. Variant 1 takes userId and visitsCounter and then
        // code and label, the order of the INSERT columns.
        this.driver.execute(-499914501, "INSERT OR IGNORE\nINTO CountryTable(\n    user_id,\n    country_code,\n    country_label,\n    visits_counter\n)\nVALUES (?,?,?,?)", 4, new CountryUpdateBinder(1, userId, visitsCounter, country_code, country_label));
        // Every query that reads CountryTable is refreshed after the change
        Function0<List<Query<?>>> queryList = new Function0<List<Query<?>>>() {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getStatisticQueriesImpl().getVisitedCountryStatisticsQueries(), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectCountryScreenQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getUserCountriesCountQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getAllCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIsCurrentUserCountryQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getSelectForVisitUpdateQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryOwnerIdQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getIntersectCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getExceptCountriesQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueriesImpl().getCountryInfoQueries()), CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getRegionDescriptionQueriesImpl().getVisitRegionsQueries());
            }
        };
        // A single notification follows both statements, so each listener re-runs once per upsert.
        notifyQueries(-353592439, queryList);
    }

    /**
     * Keeps countryId so that every execute rebinds the same value; it is registered with
     * selectForVisitUpdateQueries, so writes to CountryTable re-run it.
     */
    private final class SelectForVisitUpdateQuery<T> extends Query<T> {
        public final long countryId;

        public SelectForVisitUpdateQuery(long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getSelectForVisitUpdateQueries(), mapper);
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {
            // A new binder is built on each execute and fills the single placeholder with
            // countryId.
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.SelectForVisitUpdateQuery.this.countryId);
                    return Unit.INSTANCE;
                }
            };
            // The LEFT JOIN keeps the country row even when its user_id matches no user, and
            // server_id is then NULL.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(1758654379, "SELECT country.country_code, user.server_id\nFROM CountryTable country\nLEFT JOIN UserTable user ON country.user_id = user.id\nWHERE country.id = ?", 1, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:selectForVisitUpdate";
        }
    }

    /**
     * Re-runs on CountryTable writes through userCountriesCountQueries; its result is always one
     * count for userId.
     */
    private final class UserCountriesCountQuery<T> extends Query<T> {
        public final long userId;

        public UserCountriesCountQuery(long userId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getUserCountriesCountQueries(), mapper);
            this.userId = userId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.UserCountriesCountQuery.this.userId);
                    return Unit.INSTANCE;
                }
            };
            // COUNT without GROUP BY returns exactly one row, which is 0 when the user has no
            // countries; COUNT(country_code) skips NULL codes.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(1855266442, "SELECT COUNT(country_code)\nFROM CountryTable\nWHERE user_id = ?", 1, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:userCountriesCount";
        }
    }

    /**
     * Lists one user's countries; it is registered in selectCountryScreenQueries.
     */
    private final class SelectCountryScreenQuery<T> extends Query<T> {
        public final long userId;

        public SelectCountryScreenQuery(long userId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getSelectCountryScreenQueries(), mapper);
            this.userId = userId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.SelectCountryScreenQuery.this.userId);
                    return Unit.INSTANCE;
                }
            };
            // The column order must match the indexes that SelectCountryScreenMapper reads: id 0,
            // code 1, label 2, visits counter 3.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(-1593817758, "SELECT id, country_code, country_label, visits_counter\nFROM CountryTable\nWHERE user_id = ?", 1, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:selectCountryScreen";
        }
    }

    /**
     * Checks a single country against the current user; it is registered in
     * isCurrentUserCountryQueries.
     */
    private final class IsCurrentUserCountryQuery<T> extends Query<T> {
        public final long countryId;

        public IsCurrentUserCountryQuery(long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getIsCurrentUserCountryQueries(), mapper);
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.IsCurrentUserCountryQuery.this.countryId);
                    return Unit.INSTANCE;
                }
            };
            // Compares the country's user_id with the id of the UserTable row whose server_id
            // equals that of the lowest-id AccountTable row. CASE gives 1 on a match and 0
            // otherwise, including when no account or user matches, because a comparison with NULL
            // is not true. An unknown country id gives no row at all.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(-1218341120, "SELECT (CASE WHEN user_id =\n         (\n             SELECT id\n             FROM UserTable\n             WHERE server_id = (\n                SELECT server_id\n                FROM AccountTable\n                ORDER BY id ASC\n                LIMIT 1\n             )\n        )\n    THEN 1 ELSE 0 END)\nFROM CountryTable\nWHERE id = ?", 1, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:isCurrentUserCountry";
        }
    }

    /**
     * Looks up the owner of one country; it is registered in countryOwnerIdQueries.
     */
    private final class CountryOwnerIdQuery<T> extends Query<T> {
        public final long countryId;

        public CountryOwnerIdQuery(long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getCountryOwnerIdQueries(), mapper);
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.CountryOwnerIdQuery.this.countryId);
                    return Unit.INSTANCE;
                }
            };
            // Selecting user.id through the LEFT JOIN gives NULL instead of dropping the row when
            // the country's user_id matches no user.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(-1558902820, "SELECT user.id\nFROM CountryTable country\nLEFT JOIN UserTable user ON country.user_id = user.id\nWHERE country.id = ?", 1, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:countryOwnerId";
        }
    }

    /**
     * Compares two users' countries; it is registered in intersectCountriesQueries.
     */
    private final class IntersectCountriesQuery<T> extends Query<T> {
        public final long firstUserId;
        public final long secondUserId;

        public IntersectCountriesQuery(long firstUserId, long secondUserId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getIntersectCountriesQueries(), mapper);
            this.firstUserId = firstUserId;
            this.secondUserId = secondUserId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.IntersectCountriesQuery.this.firstUserId);
                    // The first id fills the first SELECT and the second id fills the second
                    // SELECT.
                    sqlPreparedStatement.bindLong(2, CountryQueriesImpl.IntersectCountriesQuery.this.secondUserId);
                    return Unit.INSTANCE;
                }
            };
            // INTERSECT keeps the distinct (code, label) pairs found for both users, and a code
            // stored under different labels does not match. For example, if the first user has
            // FR/France and DE/Germany and the second has FR/France, only FR is returned.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(468760441, "SELECT country_code, country_label\nFROM CountryTable\nWHERE user_id = ?\nINTERSECT\nSELECT country_code, country_label\nFROM CountryTable\nWHERE user_id = ?", 2, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:intersectCountries";
        }
    }

    /**
     * Compares two users' countries one way; it is registered in exceptCountriesQueries.
     */
    private final class ExceptCountriesQuery<T> extends Query<T> {
        public final long firstUserId;
        public final long secondUserId;

        public ExceptCountriesQuery(long firstUserId, long secondUserId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getExceptCountriesQueries(), mapper);
            this.firstUserId = firstUserId;
            this.secondUserId = secondUserId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.ExceptCountriesQuery.this.firstUserId);
                    sqlPreparedStatement.bindLong(2, CountryQueriesImpl.ExceptCountriesQuery.this.secondUserId);
                    return Unit.INSTANCE;
                }
            };
            // EXCEPT keeps the distinct pairs of the first user that the second user lacks. With
            // the pairs in the intersect example it returns DE, and with the ids swapped it
            // returns nothing.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(995575031, "SELECT country_code, country_label\nFROM CountryTable\nWHERE user_id = ?\nEXCEPT\nSELECT country_code, country_label\nFROM CountryTable\nWHERE user_id = ?", 2, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:exceptCountries";
        }
    }

    /**
     * Gathers one country's details and its visit counts; it is registered in countryInfoQueries.
     */
    private final class CountryInfoQuery<T> extends Query<T> {
        public final long countryId;

        public CountryInfoQuery(long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CountryQueriesImpl.this.getCountryInfoQueries(), mapper);
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {
            Function1<SqlPreparedStatement, Unit> binder = new Function1<SqlPreparedStatement, Unit>() {
                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    // The SQL has four placeholders, one in each of the three visit-count
                    // subqueries and one in the outer WHERE, so the same id is bound at positions
                    // 1 to 4, and each position must receive it.
                    sqlPreparedStatement.bindLong(1, CountryQueriesImpl.CountryInfoQuery.this.countryId);
                    sqlPreparedStatement.bindLong(2, CountryQueriesImpl.CountryInfoQuery.this.countryId);
                    sqlPreparedStatement.bindLong(3, CountryQueriesImpl.CountryInfoQuery.this.countryId);
                    sqlPreparedStatement.bindLong(4, CountryQueriesImpl.CountryInfoQuery.this.countryId);
                    return Unit.INSTANCE;
                }
            };
            // Each subquery counts the visits of one visit_type. COUNT returns 0 when there are
            // none, so columns 4 to 6 are never NULL, which the checks in CountryInfoMapper rely
            // on.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).executeQuery(-1905301824, "SELECT country_code, country_label, favourite, visits_counter,\n    (SELECT COUNT(id) FROM VisitTable WHERE country_id = ? AND visit_type = \"NATIVE\"),\n    (SELECT COUNT(id) FROM VisitTable WHERE country_id = ? AND visit_type = \"LIVING\"),\n    (SELECT COUNT(id) FROM VisitTable WHERE country_id = ? AND visit_type = \"PLANNED\")\nFROM CountryTable\nWHERE id = ?", 4, binder);
        }

        @Override
        public String toString() {
            return "CountryTable.sq:countryInfo";
        }
    }
}
