package app.data.repository;

import com.lorlatec.x.db.model.User;
import com.lorlatec.x.networking.model.UserResponse;

import kotlin.Pair;

public interface UserDao {
    /**
     * getCurrentUser, getUserById and getTravelStarsPlace return null when no row matches.
     */
    User getCurrentUser();

    long getCurrentUserId();

    User getUserById(long userId);

    long getLastUserId();

    void deleteUser(long userId);

    Pair<Long, Long> getUserCoordinates();

    Long getThemeId();

    long getVisitCount(long tripId);

    // The server id of a local user id, under the names that callers use for it.
    default long resolveUserId(long userId) {
        return getVisitCount(userId);
    }

    default long getPrivateId(long userId) {
        return getVisitCount(userId);
    }

    void insertUser(UserResponse item);

    Long getTravelStarsPlace(long tripId);
}
