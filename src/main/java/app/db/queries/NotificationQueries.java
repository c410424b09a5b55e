/*
 * Notification query contract on a Transacter: deletes rows whose ids are outside a collection,
 * selects screen strings, and upserts path-id pairs.
 */
package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

public interface NotificationQueries extends Transacter {
    void deleteNotificationsNotIn(Collection<Long> ids);

    Query<String> selectNotificationScreen();

    /**
     * The path comes before the id.
     */
    void upsertNotification(String path, long id);
}
