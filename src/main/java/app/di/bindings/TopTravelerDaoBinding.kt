package app.di.bindings

import app.db.queries.DatabaseQueries
import app.data.repository.TopTravelerDaoImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Builds TopTravelerDaoImpl from the topTravelerQueries of the shared DatabaseQueries.
 */
internal val TopTravelerDaoBinding: DirectDIAware.() -> TopTravelerDaoImpl = {
  val queries = instance<DatabaseQueries>().topTravelerQueries
  TopTravelerDaoImpl(queries)
}
