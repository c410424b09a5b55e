/*
 * Assembles an FCMViewModel from four untagged bindings: the account repository, the preferences
 * store, SocialApi and the logger.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.prefs.PreferencesStore
import app.network.SocialApi
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.FCMViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object FCMViewModelFactory : (DirectDIAware) -> FCMViewModel {
  override fun invoke(aware: DirectDIAware): FCMViewModel {
    // The SocialApi binding is passed as privateRepositoryV1. Every lookup uses a null tag, so
    // tagged bindings of these types are never picked up here.
    val instance: FCMViewModel = FCMViewModel(
        accountDao = aware.directDI.Instance(generic<AccountRepository>(), null),
        userPrefs = aware.directDI.Instance(generic<PreferencesStore>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
