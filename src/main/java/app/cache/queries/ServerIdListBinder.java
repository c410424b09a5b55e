/*
 * Parameter binder for deleteVisitsNotIn, filling one statement whose placeholders are the country
 * id followed by one slot per kept server id, so the statement has serverIds.size() + 1
 * parameters.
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
 * Binds the country and the kept ids for the NOT IN delete in deleteVisitsNotIn.
 */
final class ServerIdListBinder extends Lambda implements Function1 {
    final long countryId;
    /**
     * Read in iteration order; each element must be a Number and is bound through longValue().
     */
    final Collection serverIds;

    ServerIdListBinder(long country, Collection serverIds) {
        super(1);
        this.countryId = country;
        this.serverIds = serverIds;
    }

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement sqlPreparedStatement = (SqlPreparedStatement) receiver;
        // Index 1 holds the country id, the server ids follow from index 2
        sqlPreparedStatement.bindLong(1, this.countryId);
        Iterator it = this.serverIds.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            long longValue = ((Number) next).longValue();
            // Adding 2 turns the zero-based position into the placeholder index: with country 3
            // and ids [7, 9], index 2 gets 7 and index 3 gets 9, while i2 then restores the
            // running count.
            i += 2;
            sqlPreparedStatement.bindLong(i, longValue);
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
