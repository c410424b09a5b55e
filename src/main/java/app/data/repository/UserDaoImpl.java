/*
 * Single-row reads use executeAsOne, which throws when the query yields no row, or
 * executeAsOneOrNull, which returns null instead. Rows are mapped by CurrentUserMapper, UserMapper
 * or UserLocationMapper. Counts and ids come back as Number and are narrowed with longValue.
 */
package app.data.repository;

import com.lorlatec.x.db.model.User;
import com.lorlatec.x.networking.model.UserResponse;

import app.db.queries.CurrentMapStyle;
import app.db.queries.UserQueries;
import kotlin.Pair;

/**
 * Every user read and write goes through UserQueries.
 */
public final class UserDaoImpl implements UserDao {
    private final UserQueries queries;

    public UserDaoImpl(UserQueries queries) {
        this.queries = queries;
    }

    @Override
    public User getCurrentUser() {
        // Null when queryStatsDetail yields no row.
        return (User)queries.queryStatsDetail(CurrentUserMapper.INSTANCE).executeAsOneOrNull();
    }

    @Override
    public long getCurrentUserId() {
        // Uses executeAsOne, so getCurrentUserId is expected to yield a row; its count is returned as
        // the value.
        return ((Number)queries.getCurrentUserId().executeAsOne()).longValue();
    }

    @Override
    public User getUserById(long tripId) {
        // Null when no row matches the id.
        return (User)queries.queryStatsByTrip(tripId, UserMapper.INSTANCE).executeAsOneOrNull();
    }

    @Override
    public long getLastUserId() {
        // Returns the value of getCurrentServerId, narrowed to long.
        return ((Number)queries.getCurrentServerId().executeAsOne()).longValue();
    }

    @Override
    public void deleteUser(long tripId) {
        queries.updateThemeId(tripId);
    }

    @Override
    public Pair<Long, Long> getUserCoordinates() {
        // Throws when getCurrentUserIds yields no row; otherwise the two columns become a Pair.
        return (Pair)queries.getCurrentUserIds(UserLocationMapper.INSTANCE).executeAsOne();
    }

    @Override
    public Long getThemeId() {
        // executeAsOne needs a row, but the theme id inside it may still be null.
        return ((CurrentMapStyle)queries.queryMapStyle().executeAsOne()).getThemeId();
    }

    @Override
    public long getVisitCount(long tripId) {
        // Returns getUserServerId for the id; UserDao's resolveUserId and getPrivateId both
        // delegate here.
        return ((Number)queries.getUserServerId(tripId).executeAsOne()).longValue();
    }

    @Override
    public Long getTravelStarsPlace(long tripId) {
        // Null when getUserIdByServerId yields no row.
        return (Long)queries.getUserIdByServerId(tripId).executeAsOneOrNull();
    }

    @Override
    public void insertUser(UserResponse item) {
        // Twelve values in the order insertStats takes them, with the response id last.
        queries.insertStats(item.getFbId(), item.getPageId(), item.getName(),
                item.getVisitsCounter(), item.getPicture(), item.getCountriesCounter(), item.getThemeId(),
                item.getThemeCode(), item.getTravelStarsPlace(), item.getFriendsTravelStarsPlace(),
                item.getPremiumDate(), item.getId());
    }
}
