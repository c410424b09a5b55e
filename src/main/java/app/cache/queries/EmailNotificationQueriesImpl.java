/*
 * Stores and reads per-user email notification subscription flags in a SQL table through a
 * SqlDriver. upsertEmailNotification runs an UPDATE and then an INSERT OR IGNORE, each given an
 * UpdateSubscriptionBinder whose index picks the parameter order, and afterwards notifies the
 * registered queries. getEmailNotifications returns a lazy Query that selects each type and
 * subscribed flag for one user and maps every row through MapperAdapter. Every query built here
 * registers in the same listeners list, so its observers hear about upserts.
 */
package app.cache.queries;

import app.db.queries.EmailNotificationQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class EmailNotificationQueriesImpl extends TransacterImpl implements EmailNotificationQueries {
    private final SqlDriver driver;
    private final AppDatabase database;
    /**
     * Each EmailNotificationQuery is handed this list through the Query constructor;
     * CopyOnWriteArrayList iterators see a snapshot, so the list can change during a notification
     * pass.
     */
    private final List<Query<?>> listeners;

    public EmailNotificationQueriesImpl(final AppDatabase database, final SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public final List<Query<?>> getListeners() {
        return this.listeners;
    }

    @Override
    public void upsertEmailNotification(final boolean subscribed, final long userId, final String type) {
        // Update an existing row, then insert one if none existed yet
        this.driver.execute(-1514825335, "UPDATE EmailNotificatonTable\nSET subscribed = ?\nWHERE user_id = ? AND type = ?", 3, new UpdateSubscriptionBinder(0, userId, type, subscribed));
        // Binder index 1 binds userId, type and subscribed to match the column list; for example,
        // user 7, type "weekly" and true bind 7, "weekly" and 1.
        this.driver.execute(-1514825334, "INSERT OR IGNORE\nINTO EmailNotificatonTable(\n    user_id,\n    type,\n    subscribed\n)\nVALUES (?, ?, ?)", 3, new UpdateSubscriptionBinder(1, userId, type, subscribed));
        // The provider reads the listener list through the database object only when the
        // notification runs, not when this method is entered.
        this.notifyQueries(619652056, new NotificationsListProvider());
    }

    @Override
    public <T> Query<T> getEmailNotifications(final long userId, final Function2<? super String, ? super Boolean, ? extends T> mapper) {
        // No SQL runs here; the select executes only when the returned Query is executed, and its
        // rows are then mapped to the caller's type.
        return new EmailNotificationQuery<T>(userId, new MapperAdapter<T>(mapper));
    }

    private final class EmailNotificationQuery<T> extends Query<T> {
        public final long userId;

        public EmailNotificationQuery(final long userId, final Function1<? super SqlCursor, ? extends T> mapper) {
            super(EmailNotificationQueriesImpl.this.getListeners(), mapper);
            this.userId = userId;
        }

        @Override
        public SqlCursor execute() {
            final class SelectParamsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                SelectParamsBinder() {
                    super(1);
                }

                @Override
                public Unit invoke(final SqlPreparedStatement statement) {
                    // Position 1 is the only placeholder and gets the user id captured when the
                    // query was built.
                    statement.bindLong(1, userId);
                    return Unit.INSTANCE;
                }
            }
            return EmailNotificationQueriesImpl.this.driver.executeQuery(956815311, "SELECT type, subscribed\nFROM EmailNotificatonTable\nWHERE user_id = ?", 1, new SelectParamsBinder());
        }

        @Override
        public String toString() {
            return "EmailNotificationTable.sq:getEmailNotifications";
        }
    }

    final class NotificationsListProvider extends Lambda<List<Query<?>>> implements Function0<List<Query<?>>> {
        NotificationsListProvider() {
            super(0);
        }

        @Override
        public List<Query<?>> invoke() {
            return EmailNotificationQueriesImpl.this.database.getEmailNotificationQueriesImpl().getListeners();
        }
    }
}
