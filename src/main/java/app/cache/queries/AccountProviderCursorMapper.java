/*
 * Turns a getAccountProvider row into the caller's value by passing provider name, is_remote and
 * is_social in column order, with the two integer flags turned into Booleans.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class AccountProviderCursorMapper
        extends Lambda implements Function1 {
    final Function3 mapper;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        Function3 mapperFunction = mapper;

        String string = cursor.getString(0);

        Number remoteFlag = cursor.getLong(1);
        // Only 1 becomes true, and 0 or any other number becomes false. NULL stays null, as when
        // the LEFT JOIN finds no provider.
        Boolean isRemote = remoteFlag != null ? Boolean.valueOf(remoteFlag.longValue() == 1L) : null;
        Number socialFlag = cursor.getLong(2);
        return mapperFunction.invoke(string, isRemote, socialFlag != null ? Boolean.valueOf(socialFlag.longValue() == 1L) : null);
    }

    AccountProviderCursorMapper(Function3 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
