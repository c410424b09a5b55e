/*
 * Creates NotificationsListViewModel from the social API, a notification repository, server
 * configuration, a profile-loading use case and a logger. Each is resolved by type from the
 * container, in the order the arguments are written.
 */
package app.di.bindings

import app.data.repository.NotificationRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.ServerConfig
import app.usecase.LoadUserProfileUseCase
import com.lorlatec.x.vm.presentation.NotificationsListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object NotificationsListViewModelFactory : (DirectDIAware) -> NotificationsListViewModel {
    /**
     * ServerConfig is passed as urlProvider, and SocialApi as privateRepositoryV1.
     */
    override fun invoke(instanceFactory: DirectDIAware): NotificationsListViewModel = NotificationsListViewModel(
        privateRepositoryV1 = instanceFactory.instance<SocialApi>(),
        notificationDao = instanceFactory.instance<NotificationRepository>(),
        urlProvider = instanceFactory.instance<ServerConfig>(),
        loadUserProfileUseCase = instanceFactory.instance<LoadUserProfileUseCase>(),
        logger = instanceFactory.instance<TaggedLogger>()
    )
}
