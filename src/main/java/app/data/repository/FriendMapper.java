/*
 * Builds a Friend from a five-column selectFriendsScreen row for the flow from getFriends: an ID,
 * two strings and two totals.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Friend;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a row to a [Friend].
 */
final class FriendMapper extends Lambda implements Function5 {
    public static final FriendMapper INSTANCE;

    @Override
    public Object invoke(Object rawId, Object rawFirst, Object rawSecond, Object rawCountries, Object rawVisits) {
        long id = ((Number) rawId).longValue();
        // Neither string column is null-checked, so null values pass straight into Friend.
        String facebook_id = (String) rawFirst;
        String page_id = (String) rawSecond;
        // The totals may arrive as any Number and are converted with longValue.
        long total_countries = ((Number) rawCountries).longValue();
        long total_visits = ((Number) rawVisits).longValue();
        return new Friend(id, facebook_id, page_id, total_countries, total_visits);
    }

    FriendMapper() {
        super(5);
    }

    static {
        INSTANCE = new FriendMapper();
    }
}
