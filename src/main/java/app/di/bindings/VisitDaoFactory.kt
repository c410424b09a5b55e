/*
 * Builds VisitDaoImpl from two query groups of DatabaseQueries: visit queries first, region
 * queries second.
 */
package app.di.bindings

import app.data.repository.VisitDaoImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object VisitDaoFactory : (DirectDIAware) -> VisitDaoImpl {
    /**
     * DatabaseQueries is looked up once per argument; whether both lookups return the same object
     * depends on how that binding is scoped.
     */
    override fun invoke(aware: DirectDIAware): VisitDaoImpl = VisitDaoImpl(
        aware.directDI.Instance(generic<DatabaseQueries>(), null).visitQueries,
        aware.directDI.Instance(generic<DatabaseQueries>(), null).regionQueries
    )
}
