/*
 * Builds RegionQueryUseCaseImpl from the region repository and the visit DAO, both resolved
 * untagged and passed positionally in that order.
 */
package app.di.bindings

import app.data.repository.RegionRepository
import app.data.repository.VisitDao
import app.usecase.RegionQueryUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object RegionQueryUseCaseFactory : (DirectDIAware) -> RegionQueryUseCaseImpl {
    override fun invoke(aware: DirectDIAware): RegionQueryUseCaseImpl = RegionQueryUseCaseImpl(
        aware.directDI.Instance(generic<RegionRepository>(), null),
        aware.directDI.Instance(generic<VisitDao>(), null)
    )
}
