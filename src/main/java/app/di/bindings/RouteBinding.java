/*
 * Kodein type token for the concrete RegionQueryUseCaseImpl class.
 */
package app.di.bindings;

import app.usecase.RegionQueryUseCaseImpl;

public final class RouteBinding extends org.kodein.type.TypeReference<RegionQueryUseCaseImpl> {
}
