package app.di.bindings

import com.lorlatec.x.db.dao.NotificationDaoImpl
import app.db.queries.DatabaseQueries

import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object NotificationDaoFactory : (DirectDIAware) -> NotificationDaoImpl {
    override fun invoke(p1: DirectDIAware): NotificationDaoImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        // This repository is given only the notification query group from the resolved DatabaseQueries.
        return NotificationDaoImpl(sqlDatabaseWrapper.getNotificationQueries())
    }
}
