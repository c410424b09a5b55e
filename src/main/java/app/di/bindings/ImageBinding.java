package app.di.bindings;

import app.coroutines.AssetsBundleProvider;

/**
 * Binding for AssetsBundleProvider; it adds nothing to the superclass.
 */
public final class ImageBinding extends org.kodein.type.TypeReference<AssetsBundleProvider> {
}
