package app.di.bindings

import app.data.repository.NotificationRepository
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.ServerConfig
import app.usecase.CountUseCase
import com.lorlatec.x.vm.presentation.NotificationsListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// [FACTORY] NotificationsListViewModel factory
internal object NotificationsListViewModelFactory : (DirectDIAware) -> NotificationsListViewModel {
    /**
     * ServerConfig is injected next to SocialApi, so the view model reads configuration directly.
     * All five must be bound, and the first failing lookup aborts construction.
     */
    override fun invoke(instanceFactory: DirectDIAware): NotificationsListViewModel = NotificationsListViewModel(
        socialApi = instanceFactory.instance<SocialApi>(),
        notificationRepository = instanceFactory.instance<NotificationRepository>(),
        serverConfig = instanceFactory.instance<ServerConfig>(),
        countUseCase = instanceFactory.instance<CountUseCase>(),
        taggedLogger = instanceFactory.instance<TaggedLogger>()
    )
}
