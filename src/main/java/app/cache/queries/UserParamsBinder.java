/*
 * Carries the twelve user column values for insertStats and binds them into either the UPDATE or
 * the INSERT OR IGNORE statement. insertStats builds two instances with identical values, so both
 * statements write the same data. Only the position of serverId changes, to follow each
 * statement's placeholder order. Values are held as Object and cast to String or Long at bind
 * time.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the user columns: kind 0 for the UPDATE statement (server_id last),
 * kind 1 for the INSERT statement (server_id first).
 */
public final class UserParamsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    public final Object countriesCounter;
    public final Object fbId;
    public final Object friendsStarsPlace;
    public final Object name;
    public final Object pageId;
    public final Object pictureUrl;
    public final Object premiumDate;
    /**
     * A primitive, so it is never null; it is boxed with Long.valueOf when bound.
     */
    public final long serverId;
    public final Object themeCode;
    public final Object themeId;
    public final Object travelStarsPlace;
    /**
     * Chooses the placeholder layout in invoke. With 0, serverId goes to index 12 for the WHERE
     * clause; with 1, it goes to index 1 as the first inserted column. Any other value makes
     * invoke throw NullPointerException.
     */
    public final int kind;
    public final Object visitsCounter;

    /**
     * The argument order differs from the bind order. insertStats passes its arguments straight
     * through, so its first String (named name) lands in fbId, value in pageId, value2 in name,
     * and so on until value10 lands in premiumDate.
     */
    public UserParamsBinder(int kind, long serverId, Object fbId, Object pageId, Object name, Object visitsCounter, Object pictureUrl, Object countriesCounter, Object themeId, Object themeCode, Object travelStarsPlace, Object friendsStarsPlace, Object premiumDate) {
        super(1);
        this.kind = kind;
        this.serverId = serverId;
        this.fbId = fbId;
        this.pageId = pageId;
        this.name = name;
        this.visitsCounter = visitsCounter;
        this.pictureUrl = pictureUrl;
        this.countriesCounter = countriesCounter;
        this.themeId = themeId;
        this.themeCode = themeCode;
        this.travelStarsPlace = travelStarsPlace;
        this.friendsStarsPlace = friendsStarsPlace;
        this.premiumDate = premiumDate;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        // Both branches bind the same eleven non-key values in the same relative order. A field
        // holding the wrong type throws ClassCastException at its cast before the statement runs,
        // while null passes the cast and is handed to the bind call.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                // Indexes 1 to 11 follow the SET list of the UPDATE, and index 12 feeds WHERE
                // server_id = ?.
                sqlPreparedStatement.bindString(1, (String) this.fbId);
                sqlPreparedStatement.bindString(2, (String) this.pageId);
                sqlPreparedStatement.bindString(3, (String) this.name);
                sqlPreparedStatement.bindLong(4, (Long) this.visitsCounter);
                sqlPreparedStatement.bindString(5, (String) this.pictureUrl);
                sqlPreparedStatement.bindLong(6, (Long) this.countriesCounter);
                sqlPreparedStatement.bindLong(7, (Long) this.themeId);
                sqlPreparedStatement.bindLong(8, (Long) this.themeCode);
                sqlPreparedStatement.bindLong(9, (Long) this.travelStarsPlace);
                sqlPreparedStatement.bindLong(10, (Long) this.friendsStarsPlace);
                sqlPreparedStatement.bindString(11, (String) this.premiumDate);
                sqlPreparedStatement.bindLong(12, Long.valueOf(this.serverId));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
                // server_id comes first in the INSERT column list, which shifts every other value
                // up by one compared with kind 0.
                sqlPreparedStatement.bindLong(1, Long.valueOf(this.serverId));
                sqlPreparedStatement.bindString(2, (String) this.fbId);
                sqlPreparedStatement.bindString(3, (String) this.pageId);
                sqlPreparedStatement.bindString(4, (String) this.name);
                sqlPreparedStatement.bindLong(5, (Long) this.visitsCounter);
                sqlPreparedStatement.bindString(6, (String) this.pictureUrl);
                sqlPreparedStatement.bindLong(7, (Long) this.countriesCounter);
                sqlPreparedStatement.bindLong(8, (Long) this.themeId);
                sqlPreparedStatement.bindLong(9, (Long) this.themeCode);
                sqlPreparedStatement.bindLong(10, (Long) this.travelStarsPlace);
                sqlPreparedStatement.bindLong(11, (Long) this.friendsStarsPlace);
                sqlPreparedStatement.bindString(12, (String) this.premiumDate);
                return Unit.INSTANCE;
            default:
                // insertStats constructs only kinds 0 and 1.
                throw new NullPointerException();
        }
    }
}
