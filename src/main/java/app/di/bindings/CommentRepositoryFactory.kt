package app.di.bindings

import app.data.repository.CommentRepositoryImpl
import app.db.queries.DatabaseQueries
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object CommentRepositoryFactory : (DirectDIAware) -> CommentRepositoryImpl {
    /**
     * The comment repository receives only the comment query group taken from DatabaseQueries.
     */
    override fun invoke(instanceFactory: DirectDIAware): CommentRepositoryImpl = 
        CommentRepositoryImpl(
            instanceFactory.instance<DatabaseQueries>().getCommentQueries()
        )
}
