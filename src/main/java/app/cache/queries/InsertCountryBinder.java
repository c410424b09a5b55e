/*
 * Binds one country row's eight values to parameters 1 through 8 of a prepared statement, as a
 * one-argument function applied to that statement. The constructor captures all values, and invoke
 * binds them in a fixed order. The statement it is given must list its parameters in that same
 * order.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InsertCountryBinder
extends Lambda
implements Function1 {
    final String code;
    final String label;
    final String capital;
    final String population;
    final String area;
    final String type;
    final String continent;
    final Long geoNameId;

    @Override
    public Object invoke(Object object) {
        SqlPreparedStatement sqlPreparedStatement = (SqlPreparedStatement) object;
        // A null statement fails here, before any parameter is bound.
        Intrinsics.checkNotNullParameter(sqlPreparedStatement, "$receiver");
        sqlPreparedStatement.bindString(1, this.code);
        sqlPreparedStatement.bindString(2, this.label);
        sqlPreparedStatement.bindString(3, this.capital);
        sqlPreparedStatement.bindString(4, this.population);
        sqlPreparedStatement.bindString(5, this.area);
        sqlPreparedStatement.bindString(6, this.type);
        sqlPreparedStatement.bindString(7, this.continent);
        // geoNameId is a Long, so it is bound with bindLong rather than bindString. It may be null like the other
        // values except code.
        sqlPreparedStatement.bindLong(8, this.geoNameId);
        // Unit is returned because the work is done on the statement, not in the result.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Arguments are positional: code, label, capital, population, area, type, continent, then
     * geoNameId. They match bind positions 1 to 8 in invoke.
     */
    InsertCountryBinder(String string, String string2, String string3, String string4, String string5, String string6, String string7, Long l) {
        super(1);
        this.code = string;
        this.label = string2;
        this.capital = string3;
        this.population = string4;
        this.area = string5;
        this.type = string6;
        this.continent = string7;
        this.geoNameId = l;
    }
}
