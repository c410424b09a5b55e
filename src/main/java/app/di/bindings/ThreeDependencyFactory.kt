/*
 * Creates LoadUserProfileUseCaseImpl from a UserApi, a UserDao and a logger looked up in the
 * container. A missing binding for any of them makes the factory throw.
 */
package app.di.bindings

import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.UserApi
import app.usecase.LoadUserProfileUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object ThreeDependencyFactory : (DirectDIAware) -> LoadUserProfileUseCaseImpl {
    override fun invoke(instanceFactory: DirectDIAware): LoadUserProfileUseCaseImpl = LoadUserProfileUseCaseImpl(
        publicRepository = instanceFactory.instance<UserApi>(),
        userDao = instanceFactory.instance<UserDao>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
