/*
 * Implements UserQueries on a SqlDriver for UserTable. Read methods return SQLDelight Query
 * objects, and each is handed one of eight per-kind lists. The two write methods run their SQL and
 * then call notifyQueries with a lambda that gathers those lists together with the map-style and
 * country query lists. Most reads pick the user row whose server_id equals that of the
 * AccountTable row with the lowest id. Parameterised reads use private inner Query subclasses that
 * bind their argument on every execution, while fixed reads use QueryKt.Query with a mapper class.
 */
package app.cache.queries;

import app.db.queries.CurrentMapStyle;
import app.db.queries.UserQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserQueriesImpl extends TransacterImpl implements UserQueries {
    /**
     * The notify lambdas read this through getDatabase to reach the user, map-style and country
     * query objects.
     */
    private final AppDatabase database;
    /**
     * Also passed to the TransacterImpl superclass; the inner Query classes reach it through
     * getDriver.
     */
    private final SqlDriver driver;
    /**
     * There is one list per read kind. Each is given to the Query objects of that kind and read
     * back by the notify lambdas. CopyOnWriteArrayList lets those lambdas iterate while other
     * threads add or remove entries.
     */
    private final List<Query<?>> selectByIdQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> userServerIdQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> userIdByServerIdQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> currentUserQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> currentUserIdQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> currentServerIdQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> currentUserIdsQueries = new CopyOnWriteArrayList<>();
    private final List<Query<?>> currentUserMapStyleQueries = new CopyOnWriteArrayList<>();

    @Override
    public Query<CurrentMapStyle> queryMapStyle() {
        ThemeMapper mapper = ThemeMapper.INSTANCE;
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return QueryKt.Query(-224441258, this.currentUserMapStyleQueries, this.driver, "UserTable.sq", "getCurrentUserMapStyle", "SELECT theme_id\nFROM UserTable\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", new LongColumnMapper(mapper));
    }

    /**
     * A static accessor, so the local and inner classes below can read the private field through
     * an explicit outer instance.
     */
    public static final AppDatabase getDatabase(UserQueriesImpl userQueriesImpl) {
        return userQueriesImpl.database;
    }

    /**
     * Used by the execute methods of the inner Query classes to run their SELECT.
     */
    public static final SqlDriver getDriver(UserQueriesImpl userQueriesImpl) {
        return userQueriesImpl.driver;
    }

    /**
     * Returns the live list rather than a copy, so the notify lambdas see whatever queries are
     * registered at the moment they run.
     */
    public final List<Query<?>> getCurrentServerIdQueries() {
        return this.currentServerIdQueries;
    }

    public final List<Query<?>> getCurrentUserQueries() {
        return this.currentUserQueries;
    }

    public final List<Query<?>> getCurrentUserIdQueries() {
        return this.currentUserIdQueries;
    }

    public final List<Query<?>> getCurrentUserIdsQueries() {
        return this.currentUserIdsQueries;
    }

    public final List<Query<?>> getCurrentUserMapStyleQueries() {
        return this.currentUserMapStyleQueries;
    }

    public final List<Query<?>> getUserIdByServerIdQueries() {
        return this.userIdByServerIdQueries;
    }

    public final List<Query<?>> getUserServerIdQueries() {
        return this.userServerIdQueries;
    }

    public final List<Query<?>> getSelectByIdQueries() {
        return this.selectByIdQueries;
    }

    public UserQueriesImpl(AppDatabase appDatabase, SqlDriver sqlDriver) {
        // Java requires super to come first, so the driver reaches TransacterImpl before either
        // argument is null-checked.
        super(sqlDriver);
        Intrinsics.checkNotNullParameter(appDatabase, "database");
        Intrinsics.checkNotNullParameter(sqlDriver, "driver");
        this.database = appDatabase;
        this.driver = sqlDriver;
    }

    @Override
    public <T> Query<T> getCurrentUserIds(final Function2<? super Long, ? super Long, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return QueryKt.Query(1546120055, this.currentUserIdsQueries, this.driver, "UserTable.sq", "getCurrentUserIds", "SELECT id, server_id\nFROM UserTable\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", new CurrentUserIdsMapper<>(mapper));
    }

    @Override
    public <T> Query<T> queryStatsDetail(final Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return QueryKt.Query(-894666879, this.currentUserQueries, this.driver, "UserTable.sq", "getCurrentUser", "SELECT id, name, picture_url, theme_id, theme_code, travel_stars_place, friends_stars_place, premium_date\nFROM UserTable\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", new CurrentUserMapper<>(mapper));
    }

    @Override
    public <T> Query<T> queryStatsByTrip(long tripId, Function8<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return new SelectByIdQuery<>(tripId, new UserByIdMapper<>(mapper));
    }

    @Override
    public Query<Long> getCurrentUserId() {
        return QueryKt.Query(-781409156, this.currentUserIdQueries, this.driver, "UserTable.sq", "getCurrentUserId", "SELECT id\nFROM UserTable\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", CurrentUserIdMapper.INSTANCE);
    }

    @Override
    public Query<Long> getCurrentServerId() {
        return QueryKt.Query(-1963969420, this.currentServerIdQueries, this.driver, "UserTable.sq", "getCurrentServerId", "SELECT server_id\nFROM UserTable\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", CurrentServerIdMapper.INSTANCE);
    }

    @Override
    public Query<Long> getUserServerId(long userId) {
        return new UserServerIdQuery<>(userId, UserServerIdMapper.INSTANCE);
    }

    @Override
    public Query<Long> getUserIdByServerId(long serverId) {
        return new UserIdByServerIdQuery<>(serverId, UserIdByServerIdMapper.INSTANCE);
    }

    @Override
    public void updateThemeId(final Long themeId) {
        // ThemeIdBinder supplies the single placeholder, and a null themeId is passed to bindLong
        // as it is.
        this.driver.execute(1088687050, "UPDATE UserTable\nSET theme_id = ?\nWHERE server_id = (\n   SELECT server_id\n   FROM AccountTable\n   ORDER BY id ASC\n   LIMIT 1\n)", 1, new ThemeIdBinder(themeId));
        // Lists are read when the notification fires, through the database's UserQueries, so
        // queries registered in between are included. Map style and country queries re-run as
        // well.
        final class NotifyUserQueriesAfterThemeUpdate extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            NotifyUserQueriesAfterThemeUpdate() {
                super(0);
            }

            @Override
            public final List<? extends Query<?>> invoke() {
                UserQueriesImpl userQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> selectByIdQueries = userQueries.getSelectByIdQueries();
                UserQueriesImpl userQueries2 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withUserServerId = CollectionsKt.<Query<?>>plus(selectByIdQueries, userQueries2.getUserServerIdQueries());
                UserQueriesImpl userQueries3 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withUserIdByServerId = CollectionsKt.<Query<?>>plus(withUserServerId, userQueries3.getUserIdByServerIdQueries());
                UserQueriesImpl userQueries4 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUser = CollectionsKt.<Query<?>>plus(withUserIdByServerId, userQueries4.getCurrentUserQueries());
                UserQueriesImpl userQueries5 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUserId = CollectionsKt.<Query<?>>plus(withCurrentUser, userQueries5.getCurrentUserIdQueries());
                UserQueriesImpl userQueries6 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentServerId = CollectionsKt.<Query<?>>plus(withCurrentUserId, userQueries6.getCurrentServerIdQueries());
                UserQueriesImpl userQueries7 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUserIds = CollectionsKt.<Query<?>>plus(withCurrentServerId, userQueries7.getCurrentUserIdsQueries());
                UserQueriesImpl userQueries8 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withMapStyle = CollectionsKt.<Query<?>>plus(withCurrentUserIds, userQueries8.getCurrentUserMapStyleQueries());
                MapStyleQueriesImpl mapStyleQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getMapStyleQueriesImpl();
                List<Query<?>> withMapStyles = CollectionsKt.<Query<?>>plus(withMapStyle, mapStyleQueries.getCursors());
                CountryQueriesImpl countryQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                List<Query<?>> withCurrentCountry = CollectionsKt.<Query<?>>plus(withMapStyles, countryQueries.getIsCurrentUserCountryQueries());
                CountryQueriesImpl countryQueries2 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                List<Query<?>> withCountryOwner = CollectionsKt.<Query<?>>plus(withCurrentCountry, countryQueries2.getCountryOwnerIdQueries());
                CountryQueriesImpl countryQueries3 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                return CollectionsKt.<Query<?>>plus(withCountryOwner, countryQueries3.getSelectForVisitUpdateQueries());
            }
        }
        // Called after execute, so notified queries re-read the table that has already been
        // changed.
        notifyQueries(1088687050, new NotifyUserQueriesAfterThemeUpdate());
    }

    @Override
    public void insertStats(final String name, final String value, final String value2, final Long value3, final String value4, final Long value5, final Long value6, final Long value7, final Long value8, final Long value9, final String value10, final long userId) {
        // update the existing row first, then insert it if it was not there yet
        this.driver.execute(-587255831, "UPDATE UserTable\nSET fb_id = ?,\n    page_id = ?,\n    name = ?,\n    visits_counter = ?,\n    picture_url = ?,\n    countries_counter = ?,\n    theme_id = ?,\n    theme_code = ?,\n    travel_stars_place = ?,\n    friends_stars_place = ?,\n    premium_date = ?\nWHERE server_id = ?", 12, new UserParamsBinder(0, userId, name, value, value2, value3, value4, value5, value6, value7, value8, value9, value10));
        // OR IGNORE makes a constraint conflict skip the insert silently instead of failing the
        // call. Kind 1 of UserParamsBinder puts server_id first to match this column list.
        this.driver.execute(-587255830, "INSERT OR IGNORE\nINTO UserTable(\n    server_id,\n    fb_id,\n    page_id,\n    name,\n    visits_counter,\n    picture_url,\n    countries_counter,\n    theme_id,\n    theme_code,\n    travel_stars_place,\n    friends_stars_place,\n    premium_date\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 12, new UserParamsBinder(1, userId, name, value, value2, value3, value4, value5, value6, value7, value8, value9, value10));
        final class NotifyUserQueriesAfterUpdate extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            NotifyUserQueriesAfterUpdate() {
                super(0);
            }

            @Override
            public final List<? extends Query<?>> invoke() {
                UserQueriesImpl userQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> selectByIdQueries = userQueries.getSelectByIdQueries();
                UserQueriesImpl userQueries2 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withUserServerId = CollectionsKt.<Query<?>>plus(selectByIdQueries, userQueries2.getUserServerIdQueries());
                UserQueriesImpl userQueries3 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withUserIdByServerId = CollectionsKt.<Query<?>>plus(withUserServerId, userQueries3.getUserIdByServerIdQueries());
                UserQueriesImpl userQueries4 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUser = CollectionsKt.<Query<?>>plus(withUserIdByServerId, userQueries4.getCurrentUserQueries());
                UserQueriesImpl userQueries5 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUserId = CollectionsKt.<Query<?>>plus(withCurrentUser, userQueries5.getCurrentUserIdQueries());
                UserQueriesImpl userQueries6 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentServerId = CollectionsKt.<Query<?>>plus(withCurrentUserId, userQueries6.getCurrentServerIdQueries());
                UserQueriesImpl userQueries7 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withCurrentUserIds = CollectionsKt.<Query<?>>plus(withCurrentServerId, userQueries7.getCurrentUserIdsQueries());
                UserQueriesImpl userQueries8 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getUserQueriesImpl();
                List<Query<?>> withMapStyle = CollectionsKt.<Query<?>>plus(withCurrentUserIds, userQueries8.getCurrentUserMapStyleQueries());
                MapStyleQueriesImpl mapStyleQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getMapStyleQueriesImpl();
                List<Query<?>> withMapStyles = CollectionsKt.<Query<?>>plus(withMapStyle, mapStyleQueries.getCursors());
                CountryQueriesImpl countryQueries = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                List<Query<?>> withCurrentCountry = CollectionsKt.<Query<?>>plus(withMapStyles, countryQueries.getIsCurrentUserCountryQueries());
                CountryQueriesImpl countryQueries2 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                List<Query<?>> withCountryOwner = CollectionsKt.<Query<?>>plus(withCurrentCountry, countryQueries2.getCountryOwnerIdQueries());
                CountryQueriesImpl countryQueries3 = UserQueriesImpl.getDatabase(UserQueriesImpl.this).getCountryQueriesImpl();
                return CollectionsKt.<Query<?>>plus(withCountryOwner, countryQueries3.getSelectForVisitUpdateQueries());
            }
        }
        // One notification covers both statements, so listeners refresh once after the pair rather
        // than after each statement.
        notifyQueries(1282069048, new NotifyUserQueriesAfterUpdate());
    }

    /**
     * A Query for one UserTable row by id; its list, selectByIdQueries, is among those both notify
     * lambdas collect.
     */
    private final class SelectByIdQuery<T> extends Query<T> {
        public final long id;

        public SelectByIdQuery(long id, Function1<? super SqlCursor, ? extends T> mapper) {
            super(UserQueriesImpl.this.getSelectByIdQueries(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.id = id;
        }

        @Override
        public SqlCursor execute() {
            final class BindId extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                BindId() {
                    super(1);
                }

                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.bindLong(1, Long.valueOf(SelectByIdQuery.this.id));
                    return Unit.INSTANCE;
                }
            }
            return UserQueriesImpl.getDriver(UserQueriesImpl.this).executeQuery(-259620799, "SELECT id, name, picture_url, theme_id, theme_code, travel_stars_place, friends_stars_place, premium_date\nFROM UserTable\nWHERE id = ?", 1, new BindId());
        }

        @Override
        public String toString() {
            // A fixed label naming the .sq file and the statement.
            return "UserTable.sq:selectById";
        }
    }

    /**
     * Looks up server_id for a given UserTable.id; a NULL server_id makes UserServerIdMapper
     * throw.
     */
    private final class UserServerIdQuery<T> extends Query<T> {
        public final long userId;

        public UserServerIdQuery(long userId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(UserQueriesImpl.this.getUserServerIdQueries(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.userId = userId;
        }

        @Override
        public SqlCursor execute() {
            final class BindUserId extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                BindUserId() {
                    super(1);
                }

                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.bindLong(1, Long.valueOf(UserServerIdQuery.this.userId));
                    return Unit.INSTANCE;
                }
            }
            return UserQueriesImpl.getDriver(UserQueriesImpl.this).executeQuery(1481629100, "SELECT server_id\nFROM UserTable\nWHERE id = ?", 1, new BindUserId());
        }

        @Override
        public String toString() {
            return "UserTable.sq:getUserServerId";
        }
    }

    /**
     * Looks up UserTable.id for a given server_id; each matching row becomes one Long through
     * UserIdByServerIdMapper.
     */
    private final class UserIdByServerIdQuery<T> extends Query<T> {
        public final long serverId;

        public UserIdByServerIdQuery(long serverId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(UserQueriesImpl.this.getUserIdByServerIdQueries(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.serverId = serverId;
        }

        @Override
        public SqlCursor execute() {
            final class BindServerId extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                BindServerId() {
                    super(1);
                }

                @Override
                public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
                    Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.bindLong(1, Long.valueOf(UserIdByServerIdQuery.this.serverId));
                    return Unit.INSTANCE;
                }
            }
            return UserQueriesImpl.getDriver(UserQueriesImpl.this).executeQuery(593617822, "SELECT id\nFROM UserTable\nWHERE server_id = ?", 1, new BindServerId());
        }

        @Override
        public String toString() {
            return "UserTable.sq:getUserIdByServerId";
        }
    }
}
