package app.coroutines

/**
 * Names of the bundled asset files that AssetLoaderImpl seeds the description tables from.
 */
object AssetsBundleProvider {
    const val COUNTRIES_DETAILS = "countries_details.json"
    const val REGIONS = "regions.json"
}
