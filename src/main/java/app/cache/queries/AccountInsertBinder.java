/*
 * Binds insertAccount's three parameters: the server id at 1, the account name at 2 and the
 * provider name at 3.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class AccountInsertBinder extends Lambda implements Function1 {
    final long serverId;
    final String name;
    final String providerName;

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindLong(1, serverId);
        statement.bindString(2, name);
        // Index 3 feeds the INSERT's subquery rather than a column, so a name with no match in
        // AccountProviderTable leaves provider_id NULL.
        statement.bindString(3, providerName);
        return Unit.INSTANCE;
    }

    AccountInsertBinder(long serverId, String name, String providerName) {
        super(1);
        this.serverId = serverId;
        this.name = name;
        this.providerName = providerName;
    }
}
