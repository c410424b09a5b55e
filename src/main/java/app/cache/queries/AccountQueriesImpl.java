/*
 * Runs the AccountTable statements and owns the lists of live queries that those statements read
 * into. Reads go through QueryKt.Query with one list, a statement identifier and a cursor mapper.
 * Writes call driver.execute with a parameter binder, then call notifyQueries with a lambda that
 * joins the lists to re-run. The lambdas reach this class and the other query classes through the
 * shared AppDatabase, via getDatabase and the public list getters.
 */
package app.cache.queries;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.db.queries.AccountQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/**
 * Statements on AccountTable, where the account is the row with id 1. Every write notifies the
 * current-user, map style, country ownership and comment lists along with all five account lists.
 */
final class AccountQueriesImpl extends TransacterImpl implements AccountQueries {
    private final SqlDriver driver;
    private final List<Query<?>> accountQueries;
    /**
     * Each of these lists is tied to one read: currentServerIdQueries to getLastId,
     * accountProviderQueries to queryFiltered, currentUserIdQueries to countAll and premiumQueries
     * to queryPairs.
     */
    private final List<Query<?>> currentServerIdQueries;
    private final List<Query<?>> accountProviderQueries;
    private final List<Query<?>> currentUserIdQueries;
    private final List<Query<?>> premiumQueries;
    /**
     * Read only by the notify lambdas of the writes, to reach the lists of this class and the
     * other query classes.
     */
    private final AppDatabase database;


    /**
     * Reads the provider of row 1 through a LEFT JOIN on provider_id. Example: row 1 with
     * provider_id NULL still yields one row, mapped as (null, null, null). Without a row 1 the
     * result is empty.
     */
    @Override
    public <T> Query<T> queryFiltered(@NonNull Function3<? super String, ? super Boolean, ? super Boolean, ? extends T> mapper) {
        return QueryKt.Query(-108708043,
                accountProviderQueries, driver,
                "AccountTable.sq", "getAccountProvider",
                "SELECT provider.name," +
                        "  provider.is_remote, " +
                        "provider.is_social\n" +
                        "FROM AccountTable acount\n" +
                        "LEFT JOIN AccountProviderTable provider ON" +
                        " provider_id = provider.id\n" +
                        "WHERE acount.id = 1", new AccountProviderCursorMapper(mapper));
    }

    /**
     * Every list is a CopyOnWriteArrayList, so a query can join or leave a list while a notify
     * iterates over it without a ConcurrentModificationException.
     */
    public AccountQueriesImpl(@NonNull AppDatabase database, @NonNull SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;

        accountQueries = new CopyOnWriteArrayList<>();
        currentServerIdQueries = new CopyOnWriteArrayList<>();
        currentUserIdQueries = new CopyOnWriteArrayList<>();
        accountProviderQueries = new CopyOnWriteArrayList<>();
        premiumQueries = new CopyOnWriteArrayList<>();
    }

    /**
     * Called from the local notify classes in insertPair, updateAccount and insertAccount.
     */
    AppDatabase getDatabase() {
        return this.database;
    }

    /**
     * These getters are how the notify lambdas, which go through AppDatabase, reach this class's
     * lists in the same way as other classes' lists.
     */
    public List<Query<?>> getAccountProviderQueries() {
        return this.accountProviderQueries;
    }

    public List<Query<?>> getCurrentUserIdQueries() {
        return this.currentUserIdQueries;
    }

    public List<Query<?>> getCurrentServerIdQueries() {
        return this.currentServerIdQueries;
    }

    public List<Query<?>> getPremiumQueries() {
        return this.premiumQueries;
    }

    public List<Query<?>> getAccountQueries() {
        return this.accountQueries;
    }

    /**
     * Yields the lowest id in AccountTable as a Long, and is re-run through currentUserIdQueries.
     * An empty table gives no rows.
     */
    @Override
    public Query<Long> countAll() {
        return QueryKt.Query(-355372330,
                currentUserIdQueries,
                driver, "AccountTable.sq",
                "getCurrentUserId",
                "SELECT id\n" +
                        "FROM AccountTable\n" +
                        "ORDER BY id ASC\n" +
                        "LIMIT 1", CurrentUserIdCursorMapper.INSTANCE);
    }

    /**
     * Sets the premium columns of row 1 only. If row 1 does not exist the UPDATE changes nothing,
     * yet the queries are still notified.
     */
    @Override
    public void insertPair(@Nullable String expire, @Nullable String plan) {
        driver.execute(-254620990,
                "UPDATE AccountTable\n" +
                        "SET premium_expire = ?, premium_plan = ?\n" +
                        "WHERE id = 1",
                2, new PremiumParamsBinder(expire, plan));
        // A new query that reads AccountTable must have its list here to re-run after this write.
        // The same set is repeated in updateAccount and insertAccount.
        class AffectedQueries2 extends Lambda implements Function0 {
            @Override
            public Object invoke() {

                // Order: the user query lists, the map style cursors, country ownership, comment
                // listeners, then this class's five lists. Each plus returns a new list, so none
                // of the stored lists is changed.
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt
                        .plus(getDatabase().getUserQueriesImpl().getCurrentUserQueries(),
                        getDatabase().getUserQueriesImpl().getCurrentUserIdQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentServerIdQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentUserIdsQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentUserMapStyleQueries()),
                        getDatabase().getMapStyleQueriesImpl().getCursors()),
                        getDatabase().getCountryQueriesImpl().getIsCurrentUserCountryQueries()),
                        getDatabase().getCommentQueriesImpl().getCommentsListeners()),
                        getDatabase().getAccountQueriesImpl()
                                .getAccountQueries()),
                        getDatabase().getAccountQueriesImpl()
                                .getCurrentServerIdQueries()),
                        getDatabase().getAccountQueriesImpl()
                                .getCurrentUserIdQueries()),
                        getDatabase().getAccountQueriesImpl()
                                .getAccountProviderQueries()),
                        getDatabase().getAccountQueriesImpl()
                                .getPremiumQueries());
            }

            AffectedQueries2() {
                super(0);
            }
        }
        // Uses the same identifier as the UPDATE above. The list is only built when notifyQueries
        // invokes the lambda, so it holds the queries present at that moment.
        notifyQueries(-254620990, new AffectedQueries2());
    }

    @NonNull
    @Override
    public Query<Long> getLastId() {
        return QueryKt.Query(-1781374663,
                currentServerIdQueries,
                driver,
                "AccountTable.sq",
                "getCurrentUserServerId",
                "SELECT server_id\n" +
                        "FROM AccountTable\n" +
                        "ORDER BY id ASC\n" +
                        "LIMIT 1",
                CurrentUserServerIdCursorMapper.INSTANCE);
    }

    /**
     * Only updates row 1 and never creates it; in this class only insertAccount inserts it.
     */
    @Override
    public void updateAccount(long serverId, @Nullable String name) {
        // The binder puts serverId at 1 and name at 2, in SET order. name may be null.
        driver.execute(-97044925,
                "UPDATE AccountTable\n" +
                        "SET server_id = ?, name = ?\n" +
                        "WHERE id = 1",
                2, new ServerParamsBinder(serverId,
                        name));
        final class AffectedQueries3 extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Same lists, in the same order, as in insertPair.
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(getDatabase().getUserQueriesImpl().getCurrentUserQueries(),
                        getDatabase().getUserQueriesImpl().getCurrentUserIdQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentServerIdQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentUserIdsQueries()),
                        getDatabase().getUserQueriesImpl().getCurrentUserMapStyleQueries()),
                        getDatabase().getMapStyleQueriesImpl().getCursors()),
                        getDatabase().getCountryQueriesImpl().getIsCurrentUserCountryQueries()),
                        getDatabase().getCommentQueriesImpl().getCommentsListeners()),
                        getDatabase().getAccountQueriesImpl().getAccountQueries()),
                        getDatabase().getAccountQueriesImpl().getCurrentServerIdQueries()),
                        getDatabase().getAccountQueriesImpl().getCurrentUserIdQueries()),
                        getDatabase().getAccountQueriesImpl().getAccountProviderQueries()),
                        getDatabase().getAccountQueriesImpl().getPremiumQueries());
            }

            AffectedQueries3() {
                super(0);
            }
        }
        // Notified even when row 1 is absent and nothing was updated.
        notifyQueries(-97044925, new AffectedQueries3());
    }

    /**
     * Reads premium_expire and premium_plan of row 1, re-run through premiumQueries. No row 1
     * means an empty result, while NULL columns reach the mapper as null.
     */
    @Override
    public <T> Query<T> queryPairs(@NonNull Function2<? super String, ? super String, ? extends T> mapper) {
        return QueryKt.Query(2103541070,
                premiumQueries,
                driver,
                "AccountTable.sq",
                "getPremium",
                "SELECT premium_expire, premium_plan\n" +
                        "FROM AccountTable\n" +
                        "WHERE id = 1", new PremiumCursorMapper(mapper));
    }

    /**
     * name_ is the provider name, which the subquery looks up. name is the account name and may be
     * null.
     */
    @Override
    public void insertAccount(long serverId, @Nullable String name, @NonNull String name_) {
        // If id 1 already exists and conflicts, REPLACE deletes that row before inserting, so any
        // column not listed here, such as premium_expire and premium_plan, starts from its column
        // default again. An unmatched provider name makes the subquery NULL.
        driver.execute(908084619, "INSERT OR REPLACE\n" +
                        "INTO AccountTable(\n" +
                        "    id,\n" +
                        "    server_id,\n" +
                        "    name,\n" +
                        "    provider_id\n" +
                        ")\n" +
                        "VALUES (1, ?, ?, (SELECT id FROM AccountProviderTable WHERE name = ?))",
                3, new AccountInsertBinder(serverId,
                        name,
                        name_));

        class AffectedQueries extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Same lists, in the same order, as in insertPair and updateAccount.
                return CollectionsKt.plus(
                        CollectionsKt.plus(
                                CollectionsKt.plus(
                                        CollectionsKt.plus(
                                                CollectionsKt.plus(
                                                        CollectionsKt.plus(
                                                                CollectionsKt.plus(
                                                                        CollectionsKt.plus(
                                                                                CollectionsKt.plus(
                                                                                        CollectionsKt.plus(
                                                                                                CollectionsKt.plus(
                                                                                                        CollectionsKt.plus(
                                                                                                                getDatabase().getUserQueriesImpl().getCurrentUserQueries(),
                                                                                                                getDatabase().getUserQueriesImpl().getCurrentUserIdQueries()),
                                                                                                        getDatabase().getUserQueriesImpl().getCurrentServerIdQueries()),
                                                                                                getDatabase().getUserQueriesImpl().getCurrentUserIdsQueries()),
                                                                                        getDatabase().getUserQueriesImpl().getCurrentUserMapStyleQueries()),
                                                                                getDatabase().getMapStyleQueriesImpl().getCursors()),
                                                                        getDatabase().getCountryQueriesImpl().getIsCurrentUserCountryQueries()),
                                                                getDatabase().getCommentQueriesImpl().getCommentsListeners()),
                                                        getDatabase().getAccountQueriesImpl().getAccountQueries()),
                                                getDatabase().getAccountQueriesImpl().getCurrentServerIdQueries()),
                                        getDatabase().getAccountQueriesImpl().getCurrentUserIdQueries()),
                                getDatabase().getAccountQueriesImpl().getAccountProviderQueries()),
                        getDatabase().getAccountQueriesImpl().getPremiumQueries());
            }

            AffectedQueries() {
                super(0);
            }
        }

        // Notified after the insert whether or not the subquery found a provider.
        notifyQueries(908084619, new AffectedQueries());
    }
}
