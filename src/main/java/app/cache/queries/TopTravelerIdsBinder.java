/*
 * Binds each server id to keep, in iteration order, to the placeholder list that
 * deleteTopTravelersNotIn builds from the same collection's size.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the kept server ids for deleteTopTravelersNotIn, one per placeholder.
 */
final class TopTravelerIdsBinder extends Lambda implements Function1 {
    final Collection serverIds;

    TopTravelerIdsBinder(Collection serverIds) {
        super(1);
        this.serverIds = serverIds;
    }

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement sqlPreparedStatement = (SqlPreparedStatement) receiver;
        Iterator it = this.serverIds.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            // i only turns negative after an int overflow, and then the Kotlin helper throws
            // instead of binding at a wrong index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Placeholders are one-based, so position 0 binds index 1; for ids [4, 8], index 1
            // gets 4 and index 2 gets 8.
            sqlPreparedStatement.bindLong(i2, ((Number) next).longValue());
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
