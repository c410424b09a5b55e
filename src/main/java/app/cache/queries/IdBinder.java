/*
 * Binds one long id to the first positional parameter of a statement, as the single-id comment
 * delete needs.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final long id;

    @Override
    public Unit invoke(SqlPreparedStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "$receiver");
        // Positions are 1-based, so 1 is the first ? in the SQL.
        statement.bindLong(1, this.id);
        return Unit.INSTANCE;
    }

    IdBinder(long id) {
        super(1);
        this.id = id;
    }
}
