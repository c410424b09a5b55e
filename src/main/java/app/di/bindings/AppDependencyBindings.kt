/*
 * Binds the given ContextHolder as a singleton, so each ContextHolder lookup in the container
 * returns that one object.
 */
package app.di.bindings

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class AppDependencyBindings(
    val provider: ContextHolder
) : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) {
        with(builder) {
            bind<ContextHolder>() with singleton { provider }
        }
    }
}
