/*
 * Assembles a LoginViewModel from eight untagged bindings, mostly use cases. They are resolved one
 * after another when the factory is invoked.
 */
package app.di.bindings

import app.domain.login.LoginUseCase
import app.domain.login.RestoreSessionUseCase
import app.usecase.UseCase
import app.usecase.FirstLoadUserUseCase
import app.usecase.PrefsUseCase
import app.usecase.assets.AssetLoader
import app.network.SocialApi
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.LoginViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object LoginViewModelFactory : (DirectDIAware) -> LoginViewModel {
  override fun invoke(aware: DirectDIAware): LoginViewModel {
    // Parameter names differ from the types looked up, so a change to a constructor type must
    // follow this mapping: AssetLoader goes to countryRegionsLoadUseCase, PrefsUseCase to
    // commonRunCountUseCase, and the untagged UseCase binding to appleReceiptUseCase.
    val instance: LoginViewModel = LoginViewModel(
      loginUseCase = aware.directDI.Instance(generic<LoginUseCase>(), null),
      restoreUseCase = aware.directDI.Instance(generic<RestoreSessionUseCase>(), null),
      countryRegionsLoadUseCase = aware.directDI.Instance(generic<AssetLoader>(), null),
      firstLoadUserUseCase = aware.directDI.Instance(generic<FirstLoadUserUseCase>(), null),
      privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
      commonRunCountUseCase = aware.directDI.Instance(generic<PrefsUseCase>(), null),
      appleReceiptUseCase = aware.directDI.Instance(generic<UseCase>(), null),
      logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
