/*
 * Kodein type token for MapStyleRepository, also captured by MapBinding.
 */
package app.di.bindings;

import app.data.repository.MapStyleRepository;

public final class TrackBinding extends org.kodein.type.TypeReference<MapStyleRepository> {
}
