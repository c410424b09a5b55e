package app.cache.queries;

import d.e.a.j.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * COUNT(*) without GROUP BY always yields one non-null value in column 0.
 */
final class RowCountMapper extends Lambda implements Function1<SqlCursor, Long> {
  public static final RowCountMapper instance = new RowCountMapper();

  RowCountMapper() {
    super(1);
  }
  
  public final Long invoke(SqlCursor cursor) {
    Long l = cursor.R(0);
    Intrinsics.checkNotNull(l);
    return l.longValue();
  }
}
