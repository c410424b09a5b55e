/*
 * Stores notification payloads per server id and offers three operations: a query over all
 * payloads, an upsert of one payload, and a delete of every row whose id is absent from a given
 * set. Each write runs its SQL through the shared driver and then calls notifyQueries with a
 * supplier that looks up the listener list. As a result, queries built by selectNotificationScreen
 * re-run after changes.
 */
package app.cache.queries;

import app.db.queries.NotificationQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Reads and writes NotificationTable. Every write notifies the single notificationQueries list,
 * which selectNotificationScreen registers on.
 */
final class NotificationQueriesImpl extends TransacterImpl implements NotificationQueries {
    private final AppDatabase database;
    private final SqlDriver driver;
    /**
     * CopyOnWriteArrayList lets queries register or leave while another thread walks the list
     * during notification.
     */
    private final List<Query<?>> notificationQueries;

    public NotificationQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;
        this.notificationQueries = new CopyOnWriteArrayList<>();
    }

    @Override
    public Query<String> selectNotificationScreen() {
        return QueryKt.Query(1456215110, this.notificationQueries, this.driver, "NotificationTable.sq", "selectNotificationScreen", "SELECT data\nFROM NotificationTable", NotificationDataMapper.INSTANCE);
    }

    @Override
    public void upsertNotification(final String data, final long server_id) {
        // Update the existing row, then insert it if it does not exist yet
        this.driver.execute(-104180535, "UPDATE NotificationTable\nSET data = ?\nWHERE server_id = ?", 2, new NotificationBinder(0, server_id, data));
        // Binder variant 1 binds server_id before data to match this column list, while the
        // UPDATE's variant 0 binds data first.
        this.driver.execute(-104180534, "INSERT OR IGNORE\nINTO NotificationTable(\n    server_id,\n    data\n)\nVALUES (?, ?)", 2, new NotificationBinder(1, server_id, data));
        this.notifyQueries(1903800088, new NotificationQueriesSupplier());
    }

    @Override
    public void deleteNotificationsNotIn(Collection<Long> server_id) {
        // The placeholder list is sized to the collection, and the same size is passed as the
        // parameter count so ServerIdsBinder fills every slot.
        String serversIdIndexes = this.createArguments(server_id.size());
        // No statement identifier is passed because the SQL text changes with the id count;
        // trimMargin strips each line up to and including its leading bar.
        this.driver.execute(null, StringsKt.trimMargin("\n    |DELETE FROM NotificationTable\n    |WHERE server_id NOT IN " + serversIdIndexes + "\n    ", "|"), server_id.size(), new ServerIdsBinder(server_id));
        this.notifyQueries(-504487499, new NotificationQueriesSupplier());
    }

    public final List<Query<?>> getNotificationQueries() {
        return this.notificationQueries;
    }

    public static final AppDatabase getDatabase(NotificationQueriesImpl queries) {
        return queries.database;
    }

    final class NotificationQueriesSupplier extends Lambda implements Function0 {
        NotificationQueriesSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Goes through the database's own NotificationQueriesImpl rather than this instance's
            // field, so the list notified is the one that database holds.
            return NotificationQueriesImpl.getDatabase(NotificationQueriesImpl.this).getNotificationQueriesImpl().getNotificationQueries();
        }
    }
}
