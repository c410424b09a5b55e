/*
 * Kodein type token that captures RegionRepository as its generic argument.
 */
package app.di.bindings;

import app.data.repository.RegionRepository;

public final class ServiceBinding extends org.kodein.type.TypeReference<RegionRepository> {
}
