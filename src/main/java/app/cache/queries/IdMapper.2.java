package app.cache.queries;

import d.e.a.j.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Column 0 is passed without a null check, so the mapper must accept null.
 */
final class IdMapper<T> extends Lambda implements Function1<SqlCursor, T> {
  final Function1<? super Long, ? extends T> mapper;

  public IdMapper(Function1<? super Long, ? extends T> mapper) {
    super(1);
    this.mapper = mapper;
  }
  
  public final T invoke(SqlCursor cursor) {
    return this.mapper.invoke(cursor.R(0));
  }
}
