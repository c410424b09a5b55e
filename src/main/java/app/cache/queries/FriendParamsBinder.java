/*
 * Binds the seven parameters of the friend upsert's UPDATE or INSERT statement. The four text
 * fields are the same for both statements, but index decides their positions. updateSettings
 * passes the three longs in a different order for each statement, so every value reaches its
 * column.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// index 0 binds the UPDATE statement, index 1 the INSERT statement.
public final class FriendParamsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    public final int index;
    /**
     * With index 0 these are countriesCounter, visitsCounter and serverId, since server_id is the
     * UPDATE's last, WHERE parameter. With index 1 they are serverId, countriesCounter and
     * visitsCounter, because the INSERT lists server_id first.
     */
    public final long value1;
    public final long value2;
    public final long value3;
    public final Object fbId;
    public final Object pageId;
    public final Object name;
    public final Object pictureUrl;

    @Override
    public final Unit invoke(SqlPreparedStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "$receiver");
        switch (this.index) {
            case 0:
                // Each cast throws ClassCastException for a non-String value, while a null passes
                // the cast.
                statement.bindString(1, (String) fbId);
                statement.bindString(2, (String) pageId);
                statement.bindString(3, (String) name);
                statement.bindString(4, (String) pictureUrl);
                statement.bindLong(5, value1);
                statement.bindLong(6, value2);
                statement.bindLong(7, value3);
                break;
            case 1:
                statement.bindLong(1, value1);
                statement.bindString(2, (String) fbId);
                statement.bindString(3, (String) pageId);
                statement.bindString(4, (String) name);
                statement.bindString(5, (String) pictureUrl);
                statement.bindLong(6, value2);
                statement.bindLong(7, value3);
                break;
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }

    public FriendParamsBinder(int index, long value1, long value2, long value3, Object fbId, Object pageId, Object name, Object pictureUrl) {
        super(1);
        this.index = index;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.fbId = fbId;
        this.pageId = pageId;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }
}
