package app.di.bindings

import app.logging.TaggedLogger
import app.usecase.DropDatabaseUseCaseImpl
import com.squareup.sqldelight.db.SqlDriver
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object PairDependencyFactory : (DirectDIAware) -> DropDatabaseUseCaseImpl {
    /**
     * sqlDriver receives whatever is bound to SqlDriver, and the logger is resolved only after that
     * lookup succeeds.
     */
    override fun invoke(instanceFactory: DirectDIAware): DropDatabaseUseCaseImpl = DropDatabaseUseCaseImpl(
        instanceFactory.instance<SqlDriver>(),
        instanceFactory.instance<TaggedLogger>()
    )
}
