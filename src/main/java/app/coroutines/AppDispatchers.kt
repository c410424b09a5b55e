/*
 * Gathers the coroutine dispatchers in one place: the default and main dispatchers as fields with
 * static getters for Java, plus aliases that return either the same default dispatcher or
 * Dispatchers.IO.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun getDefaultDispatcher(): CoroutineDispatcher = defaultDispatcher

    @JvmField
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun getMainDispatcher(): CoroutineDispatcher = mainDispatcher

    /** Other names the view models use: the same default dispatcher, and IO for blocking work. */
    val default: CoroutineDispatcher get() = defaultDispatcher

    /**
     * Read on each access, not stored; this and its aliases all return Dispatchers.IO.
     */
    val background: CoroutineDispatcher get() = Dispatchers.IO

    fun background(): CoroutineDispatcher = Dispatchers.IO

    fun defaultDispatcher(): CoroutineDispatcher = defaultDispatcher

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
