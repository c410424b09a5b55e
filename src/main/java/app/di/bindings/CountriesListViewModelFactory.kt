/*
 * Supplies CountriesListViewModel with a country repository, a UserDao and a countries-loading use
 * case, each looked up by type from the container whenever the factory is invoked.
 */
package app.di.bindings

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.usecase.LoadCountriesUseCase
import com.lorlatec.x.vm.presentation.country.CountriesListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object CountriesListViewModelFactory : (DirectDIAware) -> CountriesListViewModel {
    /**
     * The CountryRepository binding is what reaches the countryDao parameter.
     */
    override fun invoke(instanceFactory: DirectDIAware): CountriesListViewModel = CountriesListViewModel(
        countryDao = instanceFactory.instance<CountryRepository>(),
        userDao = instanceFactory.instance<UserDao>(),
        loadCountriesUseCase = instanceFactory.instance<LoadCountriesUseCase>()
    )
}
