package app.di.bindings

import app.db.queries.DatabaseQueries
import d.e.a.j.b_2
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object DatabaseBinding : (DirectDIAware) -> DatabaseQueries {
    override fun invoke(aware: DirectDIAware): DatabaseQueries {
        val sqlDriver = aware.directDI.Instance(generic<b_2>(), null)
        val database = DatabaseQueries(sqlDriver)
        // Turn on foreign key enforcement for the driver's connection
        d.c.a.d.a.h(sqlDriver, null, "PRAGMA foreign_keys=ON", 0, null, 8, null)
        return database
    }
}
