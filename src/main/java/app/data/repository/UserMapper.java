/*
 * Maps the eight columns of one user row, in order, into a User. UserDaoImpl.getUserById passes
 * INSTANCE to queryStatsByTrip, while the current-user query uses CurrentUserMapper with the same
 * mapping.
 */
package app.data.repository;

import com.lorlatec.x.db.model.User;

import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Lambda;

final class UserMapper extends Lambda<User>
        implements Function8<Long, String, String, Long, Long, Long, Long, String, User> {
    public static final UserMapper INSTANCE = new UserMapper();

    UserMapper() {
        super(8);
    }

    @Override
    public final User invoke(Long id, String fbId, String pageId, Long visitsCounter,
                             Long countriesCounter, Long themeId, Long travelStarsPlace, String premiumDate) {
        return new User(id, fbId, pageId, visitsCounter, countriesCounter, themeId, travelStarsPlace, premiumDate);
    }
}
