package app.di.bindings

import app.data.repository.StatisticDaoImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object StatisticDaoFactory : (DirectDIAware) -> StatisticDaoImpl {
    /**
     * StatisticDaoImpl receives only the statistic queries, not the whole DatabaseQueries object.
     */
    override fun invoke(aware: DirectDIAware): StatisticDaoImpl = StatisticDaoImpl(aware.directDI.Instance(generic<DatabaseQueries>(), null).statisticQueries)
}
