/*
 * Assembles a QuickAddVisitsViewModel from the untagged country description repository, the
 * country-loading and visit use cases, and the logger.
 */
package app.di.bindings

import app.data.repository.CountryDescriptionRepository
import app.usecase.LoadCountriesUseCase
import app.usecase.VisitUseCase
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.QuickAddVisitsViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object QuickAddVisitsViewModelFactory :
    (DirectDIAware) -> QuickAddVisitsViewModel {
  override fun invoke(aware: DirectDIAware): QuickAddVisitsViewModel {
    val instance: QuickAddVisitsViewModel = QuickAddVisitsViewModel(
        countryDescriptionDao =
            aware.directDI.Instance(generic<CountryDescriptionRepository>(), null),
        loadCountriesUseCase = aware.directDI.Instance(generic<LoadCountriesUseCase>(), null),
        visitUseCase = aware.directDI.Instance(generic<VisitUseCase>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
