/*
 * Creates CountryRepositoryImpl from the country query group of the shared DatabaseQueries, so the
 * repository is given no other query group.
 */
package app.di.bindings

import app.data.repository.CountryRepositoryImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object CountryRepositoryFactory : (DirectDIAware) -> CountryRepositoryImpl {
    override fun invoke(instanceFactory: DirectDIAware): CountryRepositoryImpl = 
        CountryRepositoryImpl(
            instanceFactory.instance<DatabaseQueries>().getCountryQueries()
        )
}
