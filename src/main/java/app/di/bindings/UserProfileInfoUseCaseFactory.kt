/*
 * Kodein factory that creates a new UserProfileInfoUseCaseImpl on each call. It resolves UserDao,
 * UserApi and TaggedLogger by type through the reified instance() helper.
 */
package app.di.bindings

import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.UserApi
import app.usecase.UserProfileInfoUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * The object is itself a function of DirectDIAware, so it can serve directly as the provider.
 */
internal object UserProfileInfoUseCaseFactory : (DirectDIAware) -> UserProfileInfoUseCaseImpl {
    /**
     * All three dependencies must be bound or resolution throws.
     */
    override fun invoke(instanceFactory: DirectDIAware): UserProfileInfoUseCaseImpl = UserProfileInfoUseCaseImpl(
        userDao = instanceFactory.instance<UserDao>(),
        publicRepository = instanceFactory.instance<UserApi>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
