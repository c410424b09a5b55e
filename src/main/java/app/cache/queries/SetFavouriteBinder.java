/*
 * Binds the parameters of setFavourite: the flag at position 1 as 1, 0 or NULL, then the country
 * id at position 2.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SetFavouriteBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final Boolean favourite;
    final long countryId;

    SetFavouriteBinder(Boolean favourite, long countryId) {
        super(1);
        this.favourite = favourite;
        this.countryId = countryId;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        Boolean bool = this.favourite;
        // SQLite has no boolean type, so true and false become 1L and 0L, and a null flag binds a
        // NULL Long.
        sqlPreparedStatement.bindLong(1, bool != null ? Long.valueOf(bool.booleanValue() ? 1L : 0L) : null);
        sqlPreparedStatement.bindLong(2, this.countryId);
        return Unit.INSTANCE;
    }
}
