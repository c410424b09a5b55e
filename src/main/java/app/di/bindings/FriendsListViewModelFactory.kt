/*
 * Assembles FriendsListViewModel from six dependencies resolved by type with no tag: the friend
 * and account repositories, the social API, a profile-loading use case, the server config and the
 * logger.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.data.repository.FriendRepository
import app.logging.TaggedLogger
import app.network.ServerConfig
import app.network.SocialApi
import app.usecase.LoadUserProfileUseCase
import com.lorlatec.x.vm.presentation.FriendsListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object FriendsListViewModelFactory : (DirectDIAware) -> FriendsListViewModel {
    override fun invoke(p1: DirectDIAware): FriendsListViewModel {
        val friendRepositoryImpl: FriendRepository = p1.instance(tag = null)
        val socialApi: SocialApi = p1.instance(tag = null)
        val accountRepositoryImpl: AccountRepository = p1.instance(tag = null)
        // The local name distanceUseCase plays no part in lookup; the binding chosen is the one
        // for the declared LoadUserProfileUseCase type.
        val distanceUseCase: LoadUserProfileUseCase = p1.instance(tag = null)
        val serverConfig: ServerConfig = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        // All six values are resolved before construction, and they are passed positionally, so
        // this order must follow the FriendsListViewModel constructor's parameters.
        return FriendsListViewModel(
                friendRepositoryImpl,
                socialApi,
                accountRepositoryImpl,
                distanceUseCase,
                serverConfig,
                taggedLogger
        )
    }
}
