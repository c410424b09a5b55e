/*
 * Wraps the untagged PreferencesStore binding in a new PrefsUseCaseImpl each time it is invoked.
 */
package app.di.bindings

import app.prefs.PreferencesStore
import app.usecase.PrefsUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object PrefsUseCaseFactory : (DirectDIAware) -> PrefsUseCaseImpl {
    override fun invoke(aware: DirectDIAware): PrefsUseCaseImpl = PrefsUseCaseImpl(aware.directDI.Instance(generic<PreferencesStore>(), null))
}
