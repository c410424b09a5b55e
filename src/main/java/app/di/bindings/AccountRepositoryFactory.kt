/*
 * Builds AccountRepositoryImpl by resolving the shared DatabaseQueries from the container and
 * handing it only the account and email-notification query groups.
 */
package app.di.bindings

import app.data.repository.AccountRepositoryImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object AccountRepositoryFactory : (DirectDIAware) -> AccountRepositoryImpl {
    override fun invoke(p1: DirectDIAware): AccountRepositoryImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        return AccountRepositoryImpl(sqlDatabaseWrapper.getAccountQueries(), sqlDatabaseWrapper.getEmailNotificationQueries())
    }
}
