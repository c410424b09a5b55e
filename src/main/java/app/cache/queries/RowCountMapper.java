/*
 * Reads column 0 of a COUNT(*) row as a Long and throws on NULL. One shared instance serves every
 * call because it keeps no state.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RowCountMapper extends Lambda<Long> implements Function1<SqlCursor, Long> {
  public static final RowCountMapper instance = new RowCountMapper();

  RowCountMapper() {
    super(1);
  }
  
  public final Long invoke(SqlCursor cursor) {
    Long l = cursor.getLong(0);
    Intrinsics.checkNotNull(l);
    return l.longValue();
  }
}
