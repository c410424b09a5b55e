package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Binds the server id at 1 and the name at 2, matching the SET clause in updateAccount.
 */
final class ServerParamsBinder extends Lambda implements Function1 {
    final long serverId;
    final String name;

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindLong(1, serverId);
        statement.bindString(2, name);
        return Unit.INSTANCE;
    }

    ServerParamsBinder(long serverId, String name) {
        super(1);
        this.serverId = serverId;
        this.name = name;
    }
}
