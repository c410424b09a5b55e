/*
 * Creates MapStyleRepositoryImpl from only the mapStyleQueries member of the untagged
 * DatabaseQueries binding.
 */
package app.di.bindings

import app.data.repository.MapStyleRepositoryImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object MapStyleRepositoryFactory : (DirectDIAware) -> MapStyleRepositoryImpl {
    override fun invoke(aware: DirectDIAware): MapStyleRepositoryImpl = MapStyleRepositoryImpl(aware.directDI.Instance(generic<DatabaseQueries>(), null).mapStyleQueries)
}
