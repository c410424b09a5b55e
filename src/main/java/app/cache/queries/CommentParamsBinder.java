/*
 * Binds the nine parameters of the comment upsert's UPDATE and INSERT statements. The same stored
 * values go to different positions depending on index, and the three long fields change meaning
 * with it. upsertComment builds one binder per statement and passes the longs in the order that
 * statement expects.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// index 0 binds the UPDATE statement, index 1 the INSERT statement.
public final class CommentParamsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    public final int index;
    /**
     * With index 0 these hold likesCount, countryId and serverId. With index 1 they hold
     * countryId, serverId and likesCount, matching the argument order in upsertComment.
     */
    public final long value1;
    public final long value2;
    public final long value3;
    public final Object body;
    public final Object date;
    public final Object ownerServerId;
    public final Object ownerName;
    public final Object ownerPicture;
    public final boolean isLiked;

    @Override
    public final Unit invoke(SqlPreparedStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "$receiver");
        switch (index) {
            case 0:
                statement.bindString(1, (String) body);
                statement.bindString(2, (String) date);
                // The cast throws ClassCastException if ownerServerId holds anything but a Long,
                // while a null passes the cast.
                statement.bindLong(3, (Long) ownerServerId);
                statement.bindString(4, (String) ownerName);
                statement.bindString(5, (String) ownerPicture);
                // The flag is stored as 1 or 0, which is the encoding CommentMapper reads back,
                // where only 1 means liked.
                statement.bindLong(6, isLiked ? 1L : 0L);
                statement.bindLong(7, value1);
                statement.bindLong(8, value2);
                statement.bindLong(9, value3);
                break;
            // The INSERT column list puts country_id and server_id first and likes_count last, so
            // value3 is bound at position 9 here rather than position 7.
            case 1:
                statement.bindLong(1, value1);
                statement.bindLong(2, value2);
                statement.bindString(3, (String) body);
                statement.bindString(4, (String) date);
                statement.bindLong(5, (Long) ownerServerId);
                statement.bindString(6, (String) ownerName);
                statement.bindString(7, (String) ownerPicture);
                statement.bindLong(8, isLiked ? 1L : 0L);
                statement.bindLong(9, value3);
                break;
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }

    public CommentParamsBinder(int index, long value1, long value2, long value3, Object body, Object date, Object ownerServerId, Object ownerName, Object ownerPicture, boolean isLiked) {
        super(1);
        this.index = index;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.body = body;
        this.date = date;
        this.ownerServerId = ownerServerId;
        this.ownerName = ownerName;
        this.ownerPicture = ownerPicture;
        this.isLiked = isLiked;
    }
}
