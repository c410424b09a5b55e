/*
 * Maps the eight columns of one current-user row, in order, into a User;
 * UserDaoImpl.getCurrentUser passes the shared INSTANCE to queryStatsDetail.
 */
package app.data.repository;

import com.lorlatec.x.db.model.User;

import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Lambda;

final class CurrentUserMapper extends Lambda<User>
        implements Function8<Long, String, String, Long, Long, Long, Long, String, User> {
    public static final CurrentUserMapper INSTANCE = new CurrentUserMapper();

    CurrentUserMapper() {
        // Arity 8 matches the eight parameters of invoke.
        super(8);
    }

    @Override
    public final User invoke(Long id, String fbId, String pageId, Long visitsCounter,
                             Long countriesCounter, Long themeId, Long travelStarsPlace, String premiumDate) {
        return new User(id, fbId, pageId, visitsCounter, countriesCounter, themeId, travelStarsPlace, premiumDate);
    }
}
