package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StringRowMapper
extends Lambda
implements Function1 {
    final Function1 mapper;

    StringRowMapper(Function1 l2) {
        super(1);
        this.mapper = l2;
    }

    @Override
    public Object invoke(Object object) {
        SqlCursor sqlCursor = (SqlCursor) object;
        Intrinsics.checkNotNullParameter(sqlCursor, "cursor");
        // Reads only column 0, without checkNotNull, so a missing label reaches the mapper as read.
        String string = sqlCursor.getString(0);
        return this.mapper.invoke(string);
    }
}
