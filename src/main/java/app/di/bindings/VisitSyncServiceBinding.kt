package app.di.bindings

import app.logging.TaggedLogger
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

/**
 * The result is typed only as Any, so callers must cast it to use it.
 */
internal object VisitSyncServiceBinding : (DirectDIAware) -> Any {
    override fun invoke(aware: DirectDIAware): Any = PlatformServiceProvider.getPlatformBackgroundService(
        aware.directDI.Instance(generic<ContextHolder>(), null),
        aware.directDI.Instance(generic<TaggedLogger>(), null),
        false
    )
}
