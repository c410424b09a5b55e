/*
 * Binds insertVisitRegion's four parameters for both of its statements. serverId is always a
 * primitive long, while visitId travels as a nullable Long in third or first.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final public class RegionParamsBinder extends Lambda implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final long serverId;
    public final int variant;

    @Override
    public final Object invoke(Object receiver) {
        // Variant 0 fits the UPDATE: adm_code, name, server_id, then visit_id from third. A null
        // visit id binds NULL, which only the IS form of the WHERE clause can match.
        switch (variant) {
            case 0:
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                statement.bindString(1, (String) first);
                statement.bindString(2, (String) second);
                statement.bindLong(3, serverId);
                statement.bindLong(4, (Long) third);
                return Unit.INSTANCE;
            // Variant 1 follows the INSERT column order server_id, visit_id, adm_code, name, so
            // visit_id comes from first here.
            case 1:
                SqlPreparedStatement statement2 = (SqlPreparedStatement) receiver;
                statement2.bindLong(1, serverId);
                statement2.bindLong(2, (Long) first);
                statement2.bindString(3, (String) second);
                statement2.bindString(4, (String) third);
                return Unit.INSTANCE;
        }
        // Any other variant throws a NullPointerException.
        throw null;
    }

    public RegionParamsBinder(int variant, long serverId, Object first, Object second, Object third) {
        super(1);
        this.variant = variant;
        this.serverId = serverId;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
