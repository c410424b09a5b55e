/*
 * Declares one read, mapping each row's string and boolean through a caller-supplied mapper, and
 * one write; as a Transacter, calls can share a transaction.
 */
package app.db.queries;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function2;

public interface EmailNotificationQueries extends Transacter {
    <T> Query<T> getEmailNotifications(long id, Function2<? super String, ? super Boolean, ? extends T> mapper);

    /**
     * The argument order is flag, id, then text.
     */
    void upsertEmailNotification(boolean flag, long id, String text);
}
