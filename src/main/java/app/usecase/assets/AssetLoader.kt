/*
 * One suspending load call that takes no arguments and returns nothing.
 */
package app.usecase.assets

interface AssetLoader {
    suspend fun load()
}
