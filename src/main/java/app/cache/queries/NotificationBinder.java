package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds a String payload and a server id for the upsert in upsertNotification. data is held as an Object
 * and cast to String at bind time.
 */
public final class NotificationBinder extends Lambda implements Function1 {
    public final Object data;
    public final long serverId;
    public final int variant;

    public NotificationBinder(int variant, long serverId, Object data) {
        super(1);
        this.variant = variant;
        this.serverId = serverId;
        this.data = data;
    }

    // Variant 0 binds the UPDATE parameters, variant 1 the INSERT parameters
    @Override
    public final Object invoke(Object receiver) {
        SqlPreparedStatement statement;
        // Variant 0 puts data at 1 and serverId at 2, as the UPDATE expects; variant 1 reverses
        // them for the INSERT. Other variants throw a NullPointerException.
        switch (this.variant) {
            case 0:
                statement = (SqlPreparedStatement) receiver;
                statement.bindString(1, (String) this.data);
                statement.bindLong(2, this.serverId);
                return Unit.INSTANCE;
            case 1:
                statement = (SqlPreparedStatement) receiver;
                statement.bindLong(1, this.serverId);
                statement.bindString(2, (String) this.data);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

}
