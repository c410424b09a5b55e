package app.di.bindings

import app.data.repository.NotificationRepositoryImpl
import app.db.queries.DatabaseQueries

import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object MarkerDataFactory : (DirectDIAware) -> NotificationRepositoryImpl {
    override fun invoke(p1: DirectDIAware): NotificationRepositoryImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        // This repository is given only the photo query group from the resolved DatabaseQueries.
        return NotificationRepositoryImpl(sqlDatabaseWrapper.getPhotoQueries())
    }
}
