/*
 * Resolves the untagged SqlDriver, wraps it in AppDatabase and returns that object as the
 * DatabaseQueries binding.
 */
package app.di.bindings

import app.cache.queries.AppDatabase
import app.db.queries.DatabaseQueries
import com.squareup.sqldelight.db.SqlDriver
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object DatabaseBinding : (DirectDIAware) -> DatabaseQueries {
    override fun invoke(aware: DirectDIAware): DatabaseQueries {
        val sqlDriver = aware.directDI.Instance(generic<SqlDriver>(), null)
        val database = AppDatabase(sqlDriver)
        // Turn on foreign key enforcement for the driver's connection
        sqlDriver.execute(null, "PRAGMA foreign_keys=ON", 0)
        return database
    }
}
