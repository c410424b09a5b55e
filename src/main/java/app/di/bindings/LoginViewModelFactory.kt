package app.di.bindings

import app.domain.login.AuthApi
import app.domain.login.SessionProvider
import app.usecase.UseCase
import app.usecase.IdUseCase
import app.usecase.PrefsUseCase
import app.usecase.assets.AssetLoader
import app.network.SocialApi
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.LoginViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

/**
 * Each invoke builds a new view model; the object itself keeps no state.
 */
internal object LoginViewModelFactory : (DirectDIAware) -> LoginViewModel {
  override fun invoke(aware: DirectDIAware): LoginViewModel {
    val instance: LoginViewModel = LoginViewModel(
      authApi = aware.directDI.Instance(generic<AuthApi>(), null),
      sessionProvider = aware.directDI.Instance(generic<SessionProvider>(), null),
      assetLoader = aware.directDI.Instance(generic<AssetLoader>(), null),
      idUseCase = aware.directDI.Instance(generic<IdUseCase>(), null),
      socialApi = aware.directDI.Instance(generic<SocialApi>(), null),
      prefsUseCase = aware.directDI.Instance(generic<PrefsUseCase>(), null),
      accountNetworkRepository = aware.directDI.Instance(generic<UseCase>(), null),
      logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
