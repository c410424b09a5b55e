package app.di.bindings

import app.data.repository.CountryDescriptionRepository
import app.usecase.LoadCountriesUseCase
import app.usecase.RegionQueryUseCase
import app.usecase.VisitUseCase
import com.lorlatec.x.vm.presentation.AddVisitViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

/**
 * Each call builds a fresh AddVisitViewModel from untagged (null tag) bindings. The LoadCountriesUseCase
 * binding is what the view model receives to reload the countries.
 */
internal object AddVisitViewModelFactory : (DirectDIAware) -> AddVisitViewModel {
    override fun invoke(aware: DirectDIAware): AddVisitViewModel = AddVisitViewModel(
        countryDescriptionDao = aware.directDI.Instance(generic<CountryDescriptionRepository>(), null),
        loadCountriesUseCase = aware.directDI.Instance(generic<LoadCountriesUseCase>(), null),
        visitUseCase = aware.directDI.Instance(generic<VisitUseCase>(), null),
        regionUseCase = aware.directDI.Instance(generic<RegionQueryUseCase>(), null)
    )
}
