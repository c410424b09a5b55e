/*
 * Kodein type token for MapStyleRepository, the same type TrackBinding captures.
 */
package app.di.bindings;

import app.data.repository.MapStyleRepository;

public final class MapBinding extends org.kodein.type.TypeReference<MapStyleRepository> {
}
