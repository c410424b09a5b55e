package app.db.queries;

import db.queries.Query;
import db.queries.TransactionHost;

import kotlin.jvm.functions.Function4;

/**
 * Read-only: one mapper query and no write methods.
 */
public interface YearStatsQueries extends TransactionHost {
    <T> Query<T> queryYearStats(Function4<? super Long, ? super Long, ? super String, ? super Long, ? extends T> mapper);
}
