package app.di.bindings

import app.usecase.FavouriteCountryUseCase
import app.usecase.UserProfileInfoUseCase
import app.usecase.VisitUseCase
import app.data.repository.AccountRepository
import app.data.repository.CountryRepository
import com.lorlatec.x.vm.presentation.country.CountryDetailsViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Passes visit and name-lookup use cases, both repositories and the favourite-country use case in
 * constructor order.
 */
internal val CountryDetailsViewModelBinding: DirectDIAware.() -> CountryDetailsViewModel = {
  val visitUseCase = instance<VisitUseCase>()
  val nameUseCase = instance<UserProfileInfoUseCase>()
  val countryRepository = instance<CountryRepository>()
  val accountRepository = instance<AccountRepository>()
  val favouriteCountryUseCase = instance<FavouriteCountryUseCase>()
  CountryDetailsViewModel(
    visitUseCase, nameUseCase,
    countryRepository, accountRepository,
    favouriteCountryUseCase
  )
}
