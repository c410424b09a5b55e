package app.data.repository;

import com.lorlatec.x.db.model.Notification;
import com.lorlatec.x.networking.model.NotificationResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `NotificationRepository` interface defines functions to interact with notifications in the database.
 */
public interface NotificationRepository {
    /**
     * Inserts a list of NotificationResponse objects into the database.
     *
     * @param notifications The list of NotificationResponse objects to insert.
     */
    public int insertNotifications(final List<NotificationResponse> notifications);

    /**
     * Get a flow of notifications.
     *
     * @return A flow of notifications.
     */
    public Flow<List<Notification>> getNotifications();
}
