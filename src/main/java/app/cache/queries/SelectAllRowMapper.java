package app.cache.queries;

import kotlin.C.b.l;
import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.C.c.s;

/**
 * Column order code, label comes from the selectAll SQL. Changing the SELECT list means changing
 * these indices.
 */
final class SelectAllRowMapper
extends s
implements l {
    final p $mapper;

    SelectAllRowMapper(p p2) {
        this.$mapper = p2;
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        d.e.a.j.a sqlCursor = (d.e.a.j.a) object;
        q.d(sqlCursor, "cursor");
        p p2 = this.$mapper;
        String string = sqlCursor.getString(0);
        q.b(string);
        return p2.invoke(string, sqlCursor.getString(1));
    }
}
