/*
 * Reads a row the same way as NameAndCountMapper: column 0 as text and column 1 as a Long, both
 * handed to the caller's mapper.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NameAndIdMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
  final Function2<? super String, ? super Long, ? extends T> mapper;

  public NameAndIdMapper(Function2<? super String, ? super Long, ? extends T> mapper) {
    super(1);
    this.mapper = mapper;
  }
  
  public final T invoke(SqlCursor cursor) {
    Function2<? super String, ? super Long, ? extends T> mapper = this.mapper;
    String str = cursor.getString(0);
    Long l = cursor.getLong(1);
    // A NULL second column throws before mapper runs, while a null first column passes through.
    Intrinsics.checkNotNull(l);
    return mapper.invoke(str, l);
  }
}
