/*
 * Creates PreferencesStore from the ContextHolder resolved untagged from the container; that
 * holder is its only dependency.
 */
package app.di.bindings

import app.prefs.PreferencesStore
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object PreferencesStoreFactory : (DirectDIAware) -> PreferencesStore {
    override fun invoke(p1: DirectDIAware): PreferencesStore {
        val contextHolder: ContextHolder = p1.instance(tag = null)
        return PreferencesStore(contextHolder)
    }
}
