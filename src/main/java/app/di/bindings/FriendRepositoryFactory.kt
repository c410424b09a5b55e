package app.di.bindings

import app.data.repository.FriendRepositoryImpl
import app.db.queries.DatabaseQueries

import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object FriendRepositoryFactory : (DirectDIAware) -> FriendRepositoryImpl {
    override fun invoke(p1: DirectDIAware): FriendRepositoryImpl {
        val sqlDatabaseWrapper: DatabaseQueries = p1.instance(tag = null)
        // FriendRepositoryImpl receives only the friend queries, not the whole DatabaseQueries
        // object.
        return FriendRepositoryImpl(sqlDatabaseWrapper.getFriendQueries())
    }
}
