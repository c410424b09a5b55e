/*
 * Binds the parameters of incrementVisitsCounter in the order of its WHERE clause, the country
 * code at 1 and the user id at 2; swapping them would compare the code with user_id.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IncrementVisitsBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final String countryCode;
    final long userId;

    IncrementVisitsBinder(String countryCode, long userId) {
        super(1);
        this.countryCode = countryCode;
        this.userId = userId;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        sqlPreparedStatement.bindString(1, this.countryCode);
        sqlPreparedStatement.bindLong(2, this.userId);
        return Unit.INSTANCE;
    }
}
