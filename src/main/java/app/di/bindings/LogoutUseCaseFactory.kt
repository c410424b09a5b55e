/*
 * Assembles LogoutUseCaseImpl from the auth store holder, the database-dropping use case and the
 * preferences store, each resolved untagged.
 */
package app.di.bindings

import app.auth.AuthStoreHolder
import app.prefs.PreferencesStore
import app.usecase.DropDatabaseUseCase
import app.usecase.LogoutUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object LogoutUseCaseFactory : (DirectDIAware) -> LogoutUseCaseImpl {
    /**
     * Arguments are positional, so this order must follow the constructor's parameter order.
     */
    override fun invoke(aware: DirectDIAware): LogoutUseCaseImpl = LogoutUseCaseImpl(
        aware.directDI.Instance(generic<AuthStoreHolder>(), null),
        aware.directDI.Instance(generic<DropDatabaseUseCase>(), null),
        aware.directDI.Instance(generic<PreferencesStore>(), null)
    )
}
