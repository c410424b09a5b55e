/*
 * Binds the country id as the only parameter of the toggleFavourite UPDATE, where it is the id in
 * the WHERE clause; the flip itself happens in SQL.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ToggleFavouriteBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final long countryId;

    ToggleFavouriteBinder(long countryId) {
        super(1);
        this.countryId = countryId;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        sqlPreparedStatement.bindLong(1, this.countryId);
        return Unit.INSTANCE;
    }
}
