/*
 * Kodein type token that captures AssetReader as its generic argument.
 */
package app.di.bindings;

import app.assets.AssetReader;

public final class ImportBinding extends org.kodein.type.TypeReference<AssetReader> {
}
