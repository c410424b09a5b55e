/*
 * Assembles a CommentsListViewModel by pulling eight untagged bindings from the container on each
 * invoke and passing them by name to its constructor. Each call yields a new view model. Whether
 * the dependencies are shared depends on how they are bound.
 */
package app.di.bindings

import app.network.UserApi
import app.network.SocialApi
import app.data.repository.CountryRepository
import app.data.repository.CommentRepository
import app.data.repository.AccountRepository
import app.time.TimeSource
import app.network.ServerConfig
import app.logging.TaggedLogger
import com.lorlatec.x.vm.presentation.country.CommentsListViewModel
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object CommentsListViewModelFactory : (DirectDIAware) -> CommentsListViewModel {
  override fun invoke(aware: DirectDIAware): CommentsListViewModel {
    // Arguments are resolved in the order written. If one type has no binding, the lookup fails at
    // that point and no view model is built.
    val instance: CommentsListViewModel = CommentsListViewModel(
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        countryDao = aware.directDI.Instance(generic<CountryRepository>(), null),
        commentDao = aware.directDI.Instance(generic<CommentRepository>(), null),
        accountDao = aware.directDI.Instance(generic<AccountRepository>(), null),
        dateUtils = aware.directDI.Instance(generic<TimeSource>(), null),
        urlProvider = aware.directDI.Instance(generic<ServerConfig>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
