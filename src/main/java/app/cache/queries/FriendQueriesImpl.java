/*
 * Runs the friend table's writes and its one observed read through a shared SQL driver.
 * updateSettings upserts one friend with an UPDATE followed by an INSERT OR IGNORE, and
 * deleteSettings keeps only the friends whose server ids are given. After either write,
 * notifyQueries is called with a function that joins the three listener registries, so any
 * registered friend query is told to re-run. selectFriendsScreen builds its Query with a library
 * helper and gives it one of those lists as its registry.
 */
package app.cache.queries;

import app.db.queries.FriendQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class FriendQueriesImpl extends TransacterImpl implements FriendQueries {
    private final AppDatabase database;

    private final SqlDriver driver;

    /**
     * Every write notifies this registry and the next one together with selectFriendsListeners.
     */
    private final List<Query<?>> friendsListeners;

    private final List<Query<?>> friendIdsListeners;

    /**
     * selectFriendsScreen registers its queries in this list.
     */
    private final List<Query<?>> selectFriendsListeners;

    public FriendQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(driver, "driver");
        this.database = database;
        this.driver = driver;
        // The registries are copy-on-write lists, so registering and notifying can happen on
        // different threads.
        this.friendsListeners = new CopyOnWriteArrayList<>();
        this.friendIdsListeners = new CopyOnWriteArrayList<Query<?>>();
        this.selectFriendsListeners = new CopyOnWriteArrayList<Query<?>>();
    }

    /**
     * The local refresher classes use this static accessor to reach the database.
     */
    public static final AppDatabase getDatabase(FriendQueriesImpl queries) {
        return queries.database;
    }

    @Override
    public void updateSettings(String fbId, String pageId, String name, String pictureUrl, final long countriesCounter, final long visitsCounter, final long serverId) {
        // Upsert: update an existing row, then insert it if it was missing.
        this.driver.execute(1431475190,
                "UPDATE FriendTable\nSET fb_id= ?,\n    page_id = ?,\n    name = ?,\n    picture_url = ?,\n    countries_counter = ?,\n    visits_counter = ?\nWHERE server_id = ?",
                7, new FriendParamsBinder(0, countriesCounter, visitsCounter, serverId, fbId, pageId, name, pictureUrl));
        // Runs after the UPDATE and adds the friend when no row with this server_id existed, while
        // OR IGNORE turns a constraint conflict into a no-op. The binder receives serverId first
        // to match the INSERT column list.
        this.driver.execute(1431475191,
                "INSERT OR IGNORE\nINTO FriendTable(\n    server_id,\n    fb_id,\n    page_id,\n    name,\n    picture_url,\n    countries_counter,\n    visits_counter\n)\nVALUES (?, ?, ?, ?, ?, ?, ?)",
                7, new FriendParamsBinder(1, serverId, countriesCounter, visitsCounter, fbId, pageId, name, pictureUrl));

        // notifyQueries calls this lazily. It joins the three registries, read through the
        // database's friend query object, into one new list.
        class FriendSaveRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getFriendsListeners(),
                        FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getFriendIdsListeners()),
                        FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getSelectFriendsListeners());
            }

            FriendSaveRefresher() {
                super(0);
            }
        }
        notifyQueries(712103301, new FriendSaveRefresher());
    }

    public final List<Query<?>> getFriendIdsListeners() {
        return this.friendIdsListeners;
    }

    public final List<Query<?>> getFriendsListeners() {
        return this.friendsListeners;
    }

    public final List<Query<?>> getSelectFriendsListeners() {
        return this.selectFriendsListeners;
    }

    @Override
    public void deleteSettings(Collection<Long> server_id) {
        Intrinsics.checkNotNullParameter(server_id, "server_id");
        // One placeholder is built per id, so four ids give (?, ?, ?, ?). An empty collection
        // gives (), and SQLite then deletes every friend.
        String placeholders = this.createArguments(server_id.size());
        // The identifier is null because the SQL text depends on the id count, and trimMargin
        // removes the indentation before each '|'.
        this.driver.execute(null,
                StringsKt.trimMargin("\n    |DELETE FROM FriendTable\n    |WHERE server_id NOT IN " + placeholders + "\n    ", "|"),
                server_id.size(), new FriendIdsBinder(server_id));

        // Notifies all three registries after the delete, so an open friends screen drops the
        // removed rows.
        class FriendIdsRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getFriendsListeners(),
                        FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getFriendIdsListeners()),
                        FriendQueriesImpl.getDatabase(FriendQueriesImpl.this).
                                getFriendQueriesImpl().getSelectFriendsListeners());
            }

            FriendIdsRefresher() {
                super(0);
            }
        }
        notifyQueries(-1696184286, new FriendIdsRefresher());
    }

    @Override
    public <T> Query<T> selectFriendsScreen(Function5<? super Long, ? super String, ? super String, ? super Long, ? super Long, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        // Builds a Query that runs this fixed SELECT through the driver, maps rows with
        // FriendMapper and uses selectFriendsListeners as its registry. Rows come back with the
        // highest countries_counter first, and ties have no set order.
        return QueryKt.Query(-1962331469, this.selectFriendsListeners,
                this.driver, "FriendTable.sq", "selectFrinedsScreen",
                "SELECT server_id, name, picture_url, countries_counter, visits_counter\nFROM FriendTable\nORDER BY countries_counter DESC",
                new FriendMapper<T>(mapper));
    }
}
