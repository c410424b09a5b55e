package app.cache.queries;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;

/**
 * Binds one country row. The indices must follow the INSERT column list, code through geoNameId,
 * so reorder both together.
 */
final class InsertCountryBinder
extends s
implements l {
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
        d.e.a.j.c_2 sqlPreparedStatement = (d.e.a.j.c_2) object;
        q.d(sqlPreparedStatement, "$receiver");
        sqlPreparedStatement.f(1, this.code);
        sqlPreparedStatement.f(2, this.label);
        sqlPreparedStatement.f(3, this.capital);
        sqlPreparedStatement.f(4, this.population);
        sqlPreparedStatement.f(5, this.area);
        sqlPreparedStatement.f(6, this.type);
        sqlPreparedStatement.f(7, this.continent);
        // geoNameId is a Long, so it is bound with d rather than f. It may be null like the other
        // values except code.
        sqlPreparedStatement.d(8, this.geoNameId);
        return kotlin.u.a;
    }

    InsertCountryBinder(String string, String string2, String string3, String string4, String string5, String string6, String string7, Long l) {
        this.code = string;
        this.label = string2;
        this.capital = string3;
        this.population = string4;
        this.area = string5;
        this.type = string6;
        this.continent = string7;
        this.geoNameId = l;
        super(1);
    }
}
