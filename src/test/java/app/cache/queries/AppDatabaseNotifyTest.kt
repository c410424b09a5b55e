/*
 * Checks SQLDelight change notification across query groups. A counting listener is put on a live
 * query, then the test writes through a different query group and expects both the count and the
 * re-run result to show the write.
 */
package app.cache.queries

import android.app.Application
import app.db.queries.VisitedCountryStats
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A write re-runs the live queries of the other query files that read the written table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseNotifyTest {
    private val db = AppDatabase(AndroidSqliteDriver(AppDatabase.Schema.INSTANCE, RuntimeEnvironment.getApplication(), null))

    /**
     * Adds a listener that bumps n[0] each time the query reports changed results, and returns
     * that one-element array so the caller can read the count after each write.
     */
    private fun Query<*>.changes() = IntArray(1).also { n -> addListener(object : Query.Listener { override fun queryResultsChanged() { n[0]++ } }) }

    @Test
    fun writesReachTheQueriesOfOtherFilesThatReadTheTable() {
        db.accountQueries.insertAccount(7, "Ann", "FACEBOOK")
        // Gives getCurrentUserId exactly one user row, which executeAsOne below needs.
        db.userQueries.insertStats(null, null, "Ann", 0, null, 0, null, null, null, null, null, 7)
        val styles = db.mapStyleQueries.getAll { _, serverId, _, selected -> serverId to selected }
        val styleChanges = styles.changes()
        db.userQueries.updateThemeId(5) // the user's theme id, in UserTable
        assertEquals(1, styleChanges[0])
        assertEquals(listOf(5L), styles.executeAsList().filter { it.second == 1L }.map { it.first })

        val userId = db.userQueries.getCurrentUserId().executeAsOne()
        val continents = db.statisticQueries.getVisitedCountryStatistics(userId)
        val continentChanges = continents.changes()
        db.countryDescriptionQueries.insertCountryDescription("FR", "France", null, null, null, null, "Europe", null)
        db.countryQueries.upsertCountry(1, "France", userId, "FR")
        // One write goes to each of the two tables that the statistics query reads, so the
        // listener fires twice.
        assertEquals(2, continentChanges[0])
        assertEquals(listOf(VisitedCountryStats("Europe", 1)), continents.executeAsList())
    }
}
