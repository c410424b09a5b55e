package app.cache.queries;

import kotlin.C.b.l;
import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.C.c.s;

/**
 * Column 0 is code and column 1 is label, following "SELECT code, label".
 */
final class SearchRowMapper
extends s
implements l {
    final p $mapper;

    SearchRowMapper(p p2) {
        this.$mapper = p2;
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        d.e.a.j.a sqlCursor = (d.e.a.j.a) object;
        q.d(sqlCursor, "cursor");
        p p2 = this.$mapper;
        String string = sqlCursor.getString(0);
        // Only the code column goes through q.b. The label is passed on as read.
        q.b(string);
        return p2.invoke(string, sqlCursor.getString(1));
    }
}
