/*
 * Kodein binding that builds OverlapViewModel from overlapUseCase, longUseCase, the user DAO and
 * the country repository, each resolved by type and passed positionally.
 */
package app.di.bindings

import app.usecase.LoadUserProfileUseCase
import app.usecase.LoadCountriesUseCase
import app.data.repository.CountryRepository
import app.data.repository.UserDao
import com.lorlatec.x.vm.presentation.OverlapViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal val OverlapViewModelBinding: DirectDIAware.() -> OverlapViewModel = {
  val overlapUseCase = instance<LoadUserProfileUseCase>()
  val longUseCase = instance<LoadCountriesUseCase>()
  val userDao = instance<UserDao>()
  val countries = instance<CountryRepository>()
  OverlapViewModel(
    overlapUseCase, longUseCase,
    userDao, countries
  )
}
