/*
 * Adapts a one-argument mapper to a cursor row: column 0 is read as a Long and handed over
 * unchanged, null included.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LongColumnMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
  final Function1<? super Long, ? extends T> mapper;

  public LongColumnMapper(Function1<? super Long, ? extends T> mapper) {
    super(1);
    this.mapper = mapper;
  }
  
  public final T invoke(SqlCursor cursor) {
    return this.mapper.invoke(cursor.getLong(0));
  }
}
