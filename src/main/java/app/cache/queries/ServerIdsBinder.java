package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds each id in iteration order to 1-based positions: ids [7, 9] bind 7 at 1 and 9 at 2.
 * Elements must be Numbers. The collection is read at bind time, so its size must still match the
 * placeholder count.
 */
final class ServerIdsBinder extends Lambda implements Function1 {
    final Collection serverIds;

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        int index = 0;
        Iterator iterator = this.serverIds.iterator();

        while (iterator.hasNext()) {
            Object id = iterator.next();
            int position = index + 1;
            // index turns negative only after int overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            statement.bindLong(position, ((Number) id).longValue());
            index = position;
        }

        return Unit.INSTANCE;
    }

    ServerIdsBinder(Collection serverIds) {
        super(1);
        this.serverIds = serverIds;
    }
}
