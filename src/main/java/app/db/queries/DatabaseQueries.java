/*
 * Gives access to fifteen query interfaces through one getter each, and extends Transacter so that
 * work can be wrapped in transactions.
 */
package app.db.queries;

import com.squareup.sqldelight.Transacter;

public interface DatabaseQueries extends Transacter {
    public static final Companion COMPANION = Companion.INSTANCE;

    StatisticQueries getStatisticQueries();

    CountryDescriptionQueries getCountryDescriptionQueries();

    VisitQueries getVisitQueries();

    EmailNotificationQueries getEmailNotificationQueries();

    NotificationQueries getNotificationQueries();

    AccountQueries getAccountQueries();

    TopTravelerQueries getTopTravelerQueries();

    TopCountryQueries getTopCountryQueries();

    RegionDescriptionQueries getRegionDescriptionQueries();

    FriendQueries getFriendQueries();

    UserQueries getUserQueries();

    CommentQueries getCommentQueries();

    RegionQueries getRegionQueries();

    CountryQueries getCountryQueries();

    MapStyleQueries getMapStyleQueries();

    /**
     * The companion has no members besides its single instance, which COMPANION exposes; the
     * private constructor prevents any other instance.
     */
    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
