/*
 * Shows the stored notification list to the UI and keeps it in step with the server. loadRemote
 * fetches notifications and writes them into the repository. The repository's stream then pushes
 * each list into a conflated channel, which is exposed to observers as a Resource. All work runs
 * in clientScope on the default dispatcher, and onStart marks notifications read on the server.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.services.Resource
import app.logging.TaggedLogger
import app.coroutines.AppDispatchers
import app.data.repository.NotificationRepository
import app.usecase.LoadUserProfileUseCase
import app.network.ServerConfig
import app.network.SocialApi
import app.util.getErrorMessageOrNull
import app.services.toResource
import app.services.toResourceIn
import com.lorlatec.x.db.model.Notification
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsListViewModel(
    private val privateRepositoryV1: SocialApi,
    private val notificationDao: NotificationRepository,
    private val urlProvider: ServerConfig,
    private val loadUserProfileUseCase: LoadUserProfileUseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * Keeps only the latest list, and offer never suspends, so a slow reader skips intermediate
     * lists.
     */
    private val _notifications = ConflatedBroadcastChannel<List<Notification>>()

    private suspend fun loadRemote() {
        val response = privateRepositoryV1.getNotifications()
        val result = response.result
        if (result != null) {
            logger.log(message = "Notifications loaded: ${result.size}")
            notificationDao.insertNotifications(result)
        } else {
            logger.log(message = "Failed to load notifications: ${response.getErrorMessageOrNull()}")
        }
    }

    fun forceReload() {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                loadRemote()
            }
        }
    }

    val notification = _notifications.toResource()

    // Streams the stored notifications while a remote refresh runs alongside.
    fun loadNotifications() {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                // Starting the fetch concurrently lets stored rows reach the UI before the network
                // answers, and the inserted rows then arrive through the same collect.
                val remoteLoad = async {
                    loadRemote()
                }
                notificationDao.getNotifications().collect {
                    _notifications.offer(it)
                }
                // Reached only after collect returns, that is, once the repository flow completes.
                remoteLoad.await()
            }
        }
    }

    /**
     * Each call builds a new Resource in clientScope from the profile flow for that server id.
     */
    fun loadProfile(serverId: Long): Resource<Long?> =
        loadUserProfileUseCase
            .observeProfile(serverId)
            .flowOn(AppDispatchers.defaultDispatcher)
            .toResourceIn(clientScope)


    fun onStart() {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                privateRepositoryV1.markNotificationsRead()
            }
        }
    }

    fun uriToImageUrl(uri: String): String? {
        return urlProvider.resolveImageUrl(uri)
    }
}
