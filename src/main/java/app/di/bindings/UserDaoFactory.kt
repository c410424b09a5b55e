package app.di.bindings

import app.data.repository.UserDaoImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object UserDaoFactory : (DirectDIAware) -> UserDaoImpl {
    /**
     * UserDaoImpl is built only from the user queries, passed as userQueries.
     */
    override fun invoke(aware: DirectDIAware): UserDaoImpl = UserDaoImpl(aware.directDI.Instance(generic<DatabaseQueries>(), null).userQueries)
}
