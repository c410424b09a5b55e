/*
 * Holds one top traveler's values and binds them to whichever statement upsertTopTraveler is
 * running, so one binder class serves both halves of that upsert. The two layouts differ only in
 * where server_id sits, which has to follow each statement's placeholder order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the eight values of upsertTopTraveler for either its UPDATE (variant 0) or its INSERT (variant
 * 1).
 */
public final class TopTravelerBinder extends Lambda implements Function1 {
    public final Long countriesCounter;
    public final String fbId;
    public final String name;
    public final String pageId;
    public final String pictureUrl;
    /**
     * Key of the row: the WHERE value of the UPDATE and the first inserted column of the INSERT.
     */
    public final long serverId;
    public final Long travelStarsPlace;
    public final int variant;
    public final Long visitsCounter;

    /**
     * The constructor takes server_id second, while upsertTopTraveler receives it last, so callers
     * must not reuse that method's argument order here.
     */
    public TopTravelerBinder(int variant, long serverId, String fb_id, String page_id, String name, String picture_url, Long countries_counter, Long visits_counter, Long travel_stars_place) {
        super(1);
        this.variant = variant;
        this.serverId = serverId;
        this.fbId = fb_id;
        this.pageId = page_id;
        this.name = name;
        this.pictureUrl = picture_url;
        this.countriesCounter = countries_counter;
        this.visitsCounter = visits_counter;
        this.travelStarsPlace = travel_stars_place;
    }

    // Variant 0 binds the UPDATE statement, variant 1 the INSERT statement
    public final Object invoke(Object receiver) {
        int i = this.variant;
        if (i != 0) {
            if (i == 1) {
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                // Order matches the INSERT column list: server_id, fb_id, page_id, name,
                // picture_url, then the three counters.
                statement.bindLong(1, this.serverId);
                statement.bindString(2, this.fbId);
                statement.bindString(3, this.pageId);
                statement.bindString(4, this.name);
                statement.bindString(5, this.pictureUrl);
                statement.bindLong(6, this.countriesCounter);
                statement.bindLong(7, this.visitsCounter);
                statement.bindLong(8, this.travelStarsPlace);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 or 1 fails here with a NullPointerException.
            throw null;
        }
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindString(1, this.fbId);
        statement.bindString(2, this.pageId);
        statement.bindString(3, this.name);
        statement.bindString(4, this.pictureUrl);
        statement.bindLong(5, this.countriesCounter);
        statement.bindLong(6, this.visitsCounter);
        statement.bindLong(7, this.travelStarsPlace);
        // server_id goes last because the UPDATE lists its seven SET columns first and its WHERE
        // placeholder is the eighth.
        statement.bindLong(8, this.serverId);
        return Unit.INSTANCE;
    }
}
