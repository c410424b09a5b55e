package app.di.bindings

import app.logging.TaggedLogger
import app.usecase.DropDatabaseUseCaseImpl
import d.e.a.j.b_2
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// [FACTORY] DropDatabaseUseCaseImpl factory
internal object PairDependencyFactory : (DirectDIAware) -> DropDatabaseUseCaseImpl {
    /**
     * sqlDriver receives whatever is bound to b_2, and the logger is resolved only after that
     * lookup succeeds.
     */
    override fun invoke(instanceFactory: DirectDIAware): DropDatabaseUseCaseImpl = DropDatabaseUseCaseImpl(
        instanceFactory.instance<b_2>(),
        instanceFactory.instance<TaggedLogger>()
    )
}
