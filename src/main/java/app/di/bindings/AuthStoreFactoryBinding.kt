package app.di.bindings

import app.auth.AuthStoreFactory
import app.logging.TaggedLogger
import app.network.UserApi
import app.prefs.PreferencesStore
import app.time.TimeSource
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object AuthStoreFactoryBinding : (DirectDIAware) -> AuthStoreFactory {
    /**
     * AuthStoreFactory gets the TaggedLogger binding as its logger, alongside preferences,
     * a time source and the user API.
     */
    override fun invoke(aware: DirectDIAware): AuthStoreFactory = AuthStoreFactory(
        aware.directDI.Instance(generic<TaggedLogger>(), null),
        aware.directDI.Instance(generic<PreferencesStore>(), null),
        aware.directDI.Instance(generic<TimeSource>(), null),
        aware.directDI.Instance(generic<UserApi>(), null)
    )
}
