package app.di.bindings

import app.data.repository.RegionRepositoryImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object RegionRepositoryFactory : (DirectDIAware) -> RegionRepositoryImpl {
    /**
     * DatabaseQueries is resolved on every call, but the repository receives only its region description query
     * group.
     */
    override fun invoke(instanceFactory: DirectDIAware): RegionRepositoryImpl = 
        RegionRepositoryImpl(
            instanceFactory.instance<DatabaseQueries>().getRegionDescriptionQueries()
        )
}
