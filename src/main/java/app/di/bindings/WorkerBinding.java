/*
 * Kodein type token for SocialApi, as are ThemeBinding and TileBinding.
 */
package app.di.bindings;

import app.network.SocialApi;

public final class WorkerBinding extends org.kodein.type.TypeReference<SocialApi> {
}
