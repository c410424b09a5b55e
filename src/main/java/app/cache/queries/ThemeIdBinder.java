/*
 * Binds the theme id, which may be null, as the one parameter of the UPDATE that updateThemeId
 * runs; the value is fixed when the binder is constructed.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThemeIdBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final Long themeId;

    ThemeIdBinder(Long themeId) {
        super(1);
        this.themeId = themeId;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
        // Index 1 is the only placeholder in that UPDATE (SET theme_id = ?).
        sqlPreparedStatement.bindLong(1, this.themeId);
        return Unit.INSTANCE;
    }
}
