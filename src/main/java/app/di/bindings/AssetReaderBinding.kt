/*
 * Builds an AssetReader inside Kodein, resolving its one constructor argument by inferred type.
 */
package app.di.bindings

import app.assets.AssetReader
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object AssetReaderBinding {
    val instance: (DirectDIAware.() -> AssetReader) = {
        AssetReader(instance())
    }
}
