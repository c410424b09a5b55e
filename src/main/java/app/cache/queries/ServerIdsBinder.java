/*
 * Binds every id in a collection, in iteration order, to consecutive parameters starting at 1, as
 * the NOT IN list of deleteNotificationsNotIn expects. For ids [7, 9] it binds 7 to parameter 1
 * and 9 to parameter 2.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ServerIdsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final Collection serverIds;

    @Override
    public Unit invoke(SqlPreparedStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "$receiver");
        Iterator iterator = serverIds.iterator();
        int index = 0;
        // Binds each id to its 1-based parameter position.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int position = index + 1;
            // The index goes negative only after int overflow; throwIndexOverflow throws, so the
            // throw after it is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Each element must be a Number, otherwise the cast throws ClassCastException.
            statement.bindLong(position, ((Number) next).longValue());
            index = position;
        }

        return Unit.INSTANCE;
    }

    ServerIdsBinder(Collection serverIds) {
        super(1);
        this.serverIds = serverIds;
    }
}
