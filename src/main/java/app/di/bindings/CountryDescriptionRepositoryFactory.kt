/*
 * Builds CountryDescriptionRepositoryImpl from the container's DatabaseQueries, passing it just
 * the country-description query group rather than the whole query object.
 */
package app.di.bindings

import app.data.repository.CountryDescriptionRepositoryImpl
import app.db.queries.DatabaseQueries

import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object CountryDescriptionRepositoryFactory : (DirectDIAware) -> CountryDescriptionRepositoryImpl {
    override fun invoke(p1: DirectDIAware): CountryDescriptionRepositoryImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        return CountryDescriptionRepositoryImpl(sqlDatabaseWrapper.getCountryDescriptionQueries())
    }
}
