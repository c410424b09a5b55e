/*
 * Binds the three parameters of the comment likes update. The liked flag is bound twice: once to
 * choose whether likes_count goes up or down, and once as the new is_liked value. The comment's
 * server id then fills the WHERE clause.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LikesBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final long isLiked;
    final long serverId;

    @Override
    public Unit invoke(SqlPreparedStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "$receiver");
        statement.bindLong(1, this.isLiked);
        // The SQL needs the same value in both places, so it is repeated at position 2.
        statement.bindLong(2, this.isLiked);
        statement.bindLong(3, this.serverId);
        return Unit.INSTANCE;
    }

    LikesBinder(long isLiked, long serverId) {
        super(1);
        this.isLiked = isLiked;
        this.serverId = serverId;
    }
}
