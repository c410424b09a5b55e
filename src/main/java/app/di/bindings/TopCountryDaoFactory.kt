package app.di.bindings

import app.data.repository.TopCountryDaoImpl
import app.db.queries.DatabaseQueries

import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object TopCountryDaoFactory : (DirectDIAware) -> TopCountryDaoImpl {
    override fun invoke(p1: DirectDIAware): TopCountryDaoImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        // Only the top-country query group is passed, taken from the resolved DatabaseQueries.
        return TopCountryDaoImpl(sqlDatabaseWrapper.getTopCountryQueries())
    }
}
