/*
 * Kodein type token for SocialApi, also captured by TileBinding and WorkerBinding.
 */
package app.di.bindings;

import app.network.SocialApi;

public final class ThemeBinding extends org.kodein.type.TypeReference<SocialApi> {
}
