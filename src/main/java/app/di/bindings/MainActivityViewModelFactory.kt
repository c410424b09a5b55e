package app.di.bindings

import app.data.repository.AccountRepository
import app.usecase.UserProfileInfoUseCase
import com.lorlatec.x.vm.presentation.MainActivityViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object MainActivityViewModelFactory : (DirectDIAware) -> MainActivityViewModel {
    /**
     * Each lookup runs through Kodein at call time, so an unbound UserProfileInfoUseCase or
     * AccountRepository makes construction throw rather than pass null.
     */
    override fun invoke(instanceFactory: DirectDIAware): MainActivityViewModel = MainActivityViewModel(
        userProfileInfoUseCase = instanceFactory.instance<UserProfileInfoUseCase>(),
        accountDao = instanceFactory.instance<AccountRepository>()
    )
}
