package app.cache.queries;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;

final class StringRowMapper
extends s
implements l {
    final l $mapper;

    StringRowMapper(l l2) {
        this.$mapper = l2;
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        d.e.a.j.a sqlCursor = (d.e.a.j.a) object;
        q.d(sqlCursor, "cursor");
        // Reads only column 0, without q.b, so a missing label reaches the mapper as read.
        String string = sqlCursor.getString(0);
        return this.$mapper.invoke(string);
    }
}
