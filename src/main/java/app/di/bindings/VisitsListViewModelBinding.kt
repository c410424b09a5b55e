/*
 * Kodein factory that resolves seven dependencies from the container and passes them to the
 * VisitsListViewModel constructor.
 */
package app.di.bindings

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.data.repository.VisitDao
import app.logging.TaggedLogger
import app.network.UserApi
import app.usecase.FavouriteCountryUseCase
import app.usecase.VisitUseCase
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object VisitsListViewModelBinding {
    val instance: (DirectDIAware.() -> VisitsListViewModel) = {
        val visitDao = instance<VisitDao>()
        val countryDao = instance<CountryRepository>()
        val visitUseCase = instance<VisitUseCase>()
        val publicRepository = instance<UserApi>()
        val favouriteCountryUseCase = instance<FavouriteCountryUseCase>()
        val userDao = instance<UserDao>()
        val logger = instance<TaggedLogger>()
        VisitsListViewModel(visitDao, countryDao, visitUseCase, publicRepository, favouriteCountryUseCase, userDao, logger)
    }
}
