package app.cache.queries;

import d.e.a.j.SqlCursor;
import kotlin.C.b.Function1;
import kotlin.C.b.Function2;
import kotlin.C.c.Lambda;

/**
 * Maps a name, adm_code row in that order. Either value may be null.
 */
final
class RegionCursorMapper extends Lambda implements Function1 {
    final Function2 mapper;

    @Override
    public Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        return mapper.invoke(cursor.getString(0), cursor.getString(1));
    }

    RegionCursorMapper(Function2 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
