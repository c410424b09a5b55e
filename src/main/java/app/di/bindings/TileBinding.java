/*
 * Kodein type token for SocialApi, as are ThemeBinding and WorkerBinding.
 */
package app.di.bindings;

import app.network.SocialApi;

public final class TileBinding extends org.kodein.type.TypeReference<SocialApi> {
}
