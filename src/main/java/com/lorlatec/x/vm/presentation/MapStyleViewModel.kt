/*
 * Lists map styles and changes the selected one. A change checks the premium flag, calls
 * userDao.deleteUser with the new id, then asks the server to apply it; a null or false reply
 * calls deleteUser again with the previous id. Non-success outcomes are pushed to a conflated
 * channel that observers read through result.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.MapStyleRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.services.Resource
import app.usecase.FlagUseCase
import app.services.asResource
import app.util.getErrorMessageOrNull
import com.lorlatec.x.db.model.MapStyle
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Resources
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapStyleViewModel(
    private val userDao: UserDao,
    private val mapStyleDao: MapStyleRepository,
    private val privateRepositoryV1: SocialApi,
    private val loadPremiumUseCase: FlagUseCase,
    private val logger: TaggedLogger
): BaseViewModel() {

    /**
     * Each read builds a new Resource, and distinctUntilChanged stops consecutive equal lists from
     * reaching observers.
     */
    val mapStyles: Resource<List<MapStyle>>
        get() = mapStyleDao
                .getMapStyles()
                .flowOn(AppDispatchers.getDefaultDispatcher())
                .distinctUntilChanged()
                .asResource(clientScope = clientScope)

    /**
     * Conflated, so only the latest unread outcome is kept; a second outcome replaces an unread
     * first one.
     */
    private val _result = ConflatedBroadcastChannel<Result<Boolean, String>>()
    val result: Resource<Result<Boolean, String>> = _result.asResource()

    /**
     * Returns at once, while the work runs in clientScope. Success is only logged, so result
     * receives values only for the premium-required and failure cases.
     */
    fun setMapStyle(newStyleId: Long){
        clientScope.launch {
            withContext(AppDispatchers.getDefaultDispatcher()){
                // reset() finishes before the flag is read, so take(1) sees the refreshed value.
                loadPremiumUseCase.reset()
                loadPremiumUseCase
                    .observeFlag()
                    .take(1)
                    .collect {
                        // A false flag stops here, before any local or server change.
                        if (!it){
                            _result.offer(Resources.premiumRequired())
                            return@collect
                        }
                        // Kept as the rollback id; if it is null, a failed server call restores
                        // nothing locally.
                        val currentStyle = userDao.getThemeId()
                        if(currentStyle == newStyleId){
                            //same style - do nothing
                            return@collect
                        }
                        //set new map style
                        userDao.deleteUser(newStyleId)
                        //ask the server to set the map style; the previous style is restored on failure
                        privateRepositoryV1
                            .setMapTheme(newStyleId)
                            .also {
                                // A null result is treated as an error: the previous id goes back
                                // to deleteUser, and the error message, which may be null, is
                                // logged and sent to result.
                                if (it.result == null) {
                                    currentStyle?.let{ id ->
                                        userDao.deleteUser(id)
                                    }
                                    logger.log(msg = "Map style error: ${it.getErrorMessageOrNull()}")
                                    _result.offer(Failure(it.getErrorMessageOrNull()))
                                }  else if (it.result!!) {
                                    logger.log(msg = "Map style change success")
                                } else {
                                    // A false reply rolls back the same way but reports a fixed
                                    // message instead of one taken from the response.
                                    currentStyle?.let{ id ->
                                        userDao.deleteUser(id)
                                    }
                                    logger.log(msg = "Map style error: false from server")
                                    _result.offer(Failure("Server issue"))
                                }
                            }
                    }
            }
        }
    }
}
