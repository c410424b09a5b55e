/*
 * Builds MapStyleViewModel by resolving a UserDao, the map-style repository, the social API, a
 * FlagUseCase and the logger untagged from the container, then passing them in that order.
 */
package app.di.bindings

import app.data.repository.MapStyleRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.usecase.FlagUseCase
import com.lorlatec.x.vm.presentation.MapStyleViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object MapStyleViewModelFactory : (DirectDIAware) -> MapStyleViewModel {
    override fun invoke(p1: DirectDIAware): MapStyleViewModel {
        val userDao: UserDao = p1.instance(tag = null)
        val mapStyleRepository: MapStyleRepository = p1.instance(tag = null)
        val socialApi: SocialApi = p1.instance(tag = null)
        val flagUseCase: FlagUseCase = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        // Argument order must match the MapStyleViewModel constructor parameters.
        return MapStyleViewModel(userDao, mapStyleRepository, socialApi, flagUseCase, taggedLogger)
    }
}
