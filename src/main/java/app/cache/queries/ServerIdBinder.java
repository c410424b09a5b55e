/*
 * deleteVisit builds one of these binders per statement, each putting the visit's server_id at
 * parameter 1.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds server_id as the single parameter of each of the three deleteVisit statements. The
 * variant only names the statement.
 */
public final class ServerIdBinder extends Lambda implements Function1 {
    public final long serverId;
    public final int variant;

    /**
     * Argument order is variant first, then server_id; deleteVisit passes 0, 1 and 2 in the order
     * its statements run.
     */
    public ServerIdBinder(int variant, long serverId) {
        super(1);
        this.variant = variant;
        this.serverId = serverId;
    }

    @Override
    public final Object invoke(Object receiver) {
        // Variants 0, 1 and 2 run identical bodies, so the value only matters in that any other
        // one reaches throw null and fails with a NullPointerException.
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                    statement.bindLong(1, this.serverId);
                    return Unit.INSTANCE;
                }
                throw null;
            }
            SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
            statement.bindLong(1, this.serverId);
            return Unit.INSTANCE;
        }
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindLong(1, this.serverId);
        return Unit.INSTANCE;
    }
}
