/*
 * Hands the first two text columns of a row to the caller's mapper; in
 * selectAllRegionsDescForVisit these are name and adm_code. Either may be null and is passed on
 * unchanged.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class VisitRegionDescMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
  final Function2<? super String, ? super String, ? extends T> mapper;

  public VisitRegionDescMapper(Function2<? super String, ? super String, ? extends T> mapper) {
    super(1);
    this.mapper = mapper;
  }
  
  public final T invoke(SqlCursor cursor) {
    return this.mapper.invoke(cursor.getString(0), cursor.getString(1));
  }
}
