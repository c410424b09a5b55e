/*
 * Kodein binding that resolves the asset reader, the region and country-description repositories,
 * chProvider and the logger by type, then passes them positionally to AssetLoaderImpl.
 */
package app.di.bindings

import app.assets.AssetReader
import app.coroutines.AssetsBundleProvider
import app.logging.TaggedLogger
import app.usecase.assets.AssetLoaderImpl
import app.data.repository.CountryDescriptionRepository
import app.data.repository.RegionRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Each instance call fails if the container has no binding for that type.
 */
internal val AssetLoaderBinding: DirectDIAware.() -> AssetLoaderImpl = {
  val assetReader = instance<AssetReader>()
  val regions = instance<RegionRepository>()
  val descriptions = instance<CountryDescriptionRepository>()
  val chProvider = instance<AssetsBundleProvider>()
  val logger = instance<TaggedLogger>()
  AssetLoaderImpl(
    assetReader, regions,
    descriptions,
    chProvider, logger
  )
}
