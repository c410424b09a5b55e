/*
 * Creates an AtomicAuthStoreHolder, giving it only the TaggedLogger resolved untagged from the
 * container; no other dependency is looked up here.
 */
package app.di.bindings

import app.auth.AtomicAuthStoreHolder
import app.logging.TaggedLogger
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object ConfigurableServiceFactory : (DirectDIAware) -> AtomicAuthStoreHolder {
    override fun invoke(p1: DirectDIAware): AtomicAuthStoreHolder {
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        return AtomicAuthStoreHolder(taggedLogger)
    }
}
