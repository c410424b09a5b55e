/*
 * Runs the asset loader against a new in-memory database and checks that the country and region
 * tables are filled from the bundled assets, and filled only once. It then runs the drop use case
 * and checks that the account and user tables are emptied while four seeded tables keep their row
 * counts. The loader writes through the same region and description repositories that the test
 * reads.
 */
package app.data.repository

import android.app.Application
import app.assets.AssetReader
import app.cache.queries.AppDatabase
import app.coroutines.AppLogger
import app.coroutines.AssetsBundleProvider
import app.di.bindings.ContextHolder
import app.logging.TaggedLogger
import app.usecase.DropDatabaseUseCaseImpl
import app.usecase.assets.AssetLoaderImpl
import com.lorlatec.x.db.model.AccountProviderOption
import com.lorlatec.x.networking.model.UserResponse
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** First-run seeding from the bundled assets, and logout's drop that keeps the seeded tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeedAndDropTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AndroidSqliteDriver(AppDatabase.Schema.INSTANCE, app, null)
    private val db = AppDatabase(driver)
    private val logger = TaggedLogger(AppLogger())
    private val descriptions = CountryDescriptionRepositoryImpl(db.countryDescriptionQueries)
    private val regions = RegionRepositoryImpl(db.regionDescriptionQueries)
    /**
     * The loader gets an asset reader over the application context, the two repositories it fills,
     * and the bundle provider.
     */
    private val loader = AssetLoaderImpl(AssetReader(ContextHolder(app)), regions, descriptions, AssetsBundleProvider, logger)

    /**
     * Counts a table's rows with raw SQL on the driver, so any table can be checked without its
     * query group; the cursor is moved to its first row before column 0 is read.
     */
    private fun count(table: String) = driver.executeQuery(null, "SELECT COUNT(*) FROM $table", 0, null).let { it.next(); it.getLong(0)!! }

    @Test
    fun assetsAreLoadedOnceAndSearchedByName() = runBlocking {
        loader.load()
        val countries = count("CountryDescriptionTable")
        val regionCount = regions.regionCount
        // Only lower bounds are checked, so the test does not depend on the exact asset contents.
        assertTrue(countries > 100 && regionCount > 0)
        // The prefix Franc finds France, so the search is not an exact match.
        assertTrue(descriptions.searchDescriptions("Franc").any { it.code == "FR" && it.label == "France" })
        assertEquals("Germany", descriptions.getNameByCode("DE"))
        assertTrue(regions.getRegionsByCountry("DE").first().isNotEmpty())
        loader.load() // a second start finds the tables filled and inserts nothing
        assertEquals(countries to regionCount, count("CountryDescriptionTable") to regions.regionCount)
    }

    @Test
    fun logoutDropKeepsOnlyTheSeededTables() = runBlocking {
        loader.load()
        AccountRepositoryImpl(db.accountQueries, db.emailNotificationQueries).updateAccountProvider(7, "Ann", AccountProviderOption.ANONYMOUS)
        UserDaoImpl(db.userQueries).insertUser(UserResponse(7, null, null, "Ann", 0, null, 0, null, null, null, null, null))
        // Counts taken once login rows exist; after the drop, each of these four counts must be
        // unchanged.
        val seeded = listOf("CountryDescriptionTable", "RegionDescriptionTable", "MapStyleTable", "AccountProviderTable").associateWith(::count)

        DropDatabaseUseCaseImpl(driver, logger).drop()

        assertEquals(0L to 0L, count("AccountTable") to count("UserTable"))
        assertEquals(seeded, seeded.keys.associateWith(::count))
    }
}
