/*
 * Kodein type token whose captured generic argument is AssetLoader.
 */
package app.di.bindings;

import app.usecase.assets.AssetLoader;

public final class FilterBinding extends org.kodein.type.TypeReference<AssetLoader> {
}
