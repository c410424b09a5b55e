/*
 * Builds RestoreSessionUseCaseImpl from the logger, the auth store holder, the auth store factory
 * and the account repository, each resolved untagged from the container.
 */
package app.di.bindings

import app.auth.AuthStoreFactory
import app.auth.AuthStoreHolder
import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.domain.login.RestoreSessionUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object RestoreSessionUseCaseFactory : (DirectDIAware) -> RestoreSessionUseCaseImpl {
    override fun invoke(p1: DirectDIAware): RestoreSessionUseCaseImpl {
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        val authStoreHolder: AuthStoreHolder = p1.instance(tag = null)
        val authStoreFactory: AuthStoreFactory = p1.instance(tag = null)
        val accountRepositoryImpl: AccountRepository = p1.instance(tag = null)
        // Unlike the other use-case factories here, the logger comes first, matching this
        // constructor's positional parameter order.
        return RestoreSessionUseCaseImpl(
                taggedLogger,
                authStoreHolder,
                authStoreFactory,
                accountRepositoryImpl
        )
    }
}
