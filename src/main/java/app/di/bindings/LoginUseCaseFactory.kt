/*
 * Builds LoginUseCaseImpl from seven untagged dependencies: the auth store holder and factory, the
 * user and social APIs, a UserDao, the account repository and the logger.
 */
package app.di.bindings

import app.auth.AuthStoreFactory
import app.auth.AuthStoreHolder
import app.data.repository.AccountRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.UserApi
import app.domain.login.LoginUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object LoginUseCaseFactory : (DirectDIAware) -> LoginUseCaseImpl {
    override fun invoke(p1: DirectDIAware): LoginUseCaseImpl {
        val authStoreHolder: AuthStoreHolder = p1.instance(tag = null)
        val authStoreFactory: AuthStoreFactory = p1.instance(tag = null)
        val userApi: UserApi = p1.instance(tag = null)
        val socialApi: SocialApi = p1.instance(tag = null)
        // preferenceRepository holds whatever is bound to UserDao; the lookup uses the declared
        // type, not the variable name.
        val preferenceRepository: UserDao = p1.instance(tag = null)
        val accountRepositoryImpl: AccountRepository = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        // Each value is resolved before construction, so a missing binding fails in this factory
        // rather than inside LoginUseCaseImpl; argument order must match its constructor.
        return LoginUseCaseImpl(
                authStoreHolder,
                authStoreFactory,
                userApi,
                socialApi,
                preferenceRepository,
                accountRepositoryImpl,
                taggedLogger
        )
    }
}
