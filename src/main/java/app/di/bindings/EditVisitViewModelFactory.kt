/*
 * Creates a fresh EditVisitViewModel per call from five untagged bindings: the visit use case, the
 * visit DAO, SocialApi as its privateRepositoryV1, the region query use case and the logger.
 */
package app.di.bindings

import app.data.repository.VisitDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.RegionQueryUseCase
import app.usecase.VisitUseCase
import com.lorlatec.x.vm.presentation.EditVisitViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object EditVisitViewModelFactory : (DirectDIAware) -> EditVisitViewModel {
    /**
     * Kodein throws if any untagged binding is absent, so all five must be registered before this
     * factory runs.
     */
    override fun invoke(aware: DirectDIAware): EditVisitViewModel = EditVisitViewModel(
        visitUseCase = aware.directDI.Instance(generic<VisitUseCase>(), null),
        visitDao = aware.directDI.Instance(generic<VisitDao>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        regionUseCase = aware.directDI.Instance(generic<RegionQueryUseCase>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
}
