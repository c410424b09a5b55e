/*
 * Streams the user's friends from the local repository into a conflated broadcast channel, exposed
 * as a Resource, while the social API is queried in parallel and its result is stored locally.
 * Streaming starts only when loadFriends is called, and forceReload only fetches and stores remote
 * friends. Accounts that are not social get an empty list. Work runs on the default dispatcher,
 * and profile lookups report back on the main dispatcher.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.data.repository.FriendRepository
import app.usecase.LoadUserProfileUseCase
import app.network.ServerConfig
import app.network.SocialApi
import app.services.Resource
import app.logging.TaggedLogger
import app.services.CoroutineUtils
import com.lorlatec.x.db.model.Friend
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendsListViewModel(
    private val friendsDao: FriendRepository,
    private val privateRepositoryV1: SocialApi,
    private val accountDao: AccountRepository,
    private val loadUserProfileUseCase: LoadUserProfileUseCase,
    private val urlProvider: ServerConfig,
    private val logger: TaggedLogger,
) : BaseViewModel() {

  /**
   * Each read of this getter builds a new one-shot Resource, and a missing account provider counts
   * as not social.
   */
  val isSocial: Resource<Boolean> get() {
    return CoroutineUtils.asResource(flow {
      emit(accountDao.accountProvider?.isSocial ?: false)
    }.take(1).flowOn(AppDispatchers.defaultDispatcher), clientScope)
  }

  fun loadFriends() {
    clientScope.launch {
      withContext(AppDispatchers.defaultDispatcher) {
        // Both a null provider and a false flag take this branch, so observers get an empty list
        // rather than nothing.
        if (accountDao.accountProvider?.isSocial != true) {
          _friends.offer(emptyList())
          return@withContext
        }

        // Refresh from the server while the local friends are being streamed
        val def = async {
          loadRemote()
        }
        // The collect call suspends while the repository flow keeps emitting, so def.await() is
        // reached only after that flow completes.
        friendsDao.friends
            .collect {
              _friends.offer(it)
            }

        def.await()
      }
    }
  }

  fun forceReload() {
    clientScope.launch {
      withContext(AppDispatchers.defaultDispatcher) {
        loadRemote()
      }
    }
  }

  private suspend fun loadRemote() {
    (privateRepositoryV1.getFriends())
        .let {
          // A null result means the request failed, so stored friends stay as they are and only
          // the error is logged.
          if (it.result != null) {
            friendsDao.insertFriends(it.result)
            logger.log(message = "Load remote friends ${it.result.size}")
          } else {
            logger.log(message = "Failed to load friends from the server: ${CoroutineUtils.getErrorMessageOrNull(it)} ")
          }
        }
  }

  fun imageToUrl(uri:String):String{
    return urlProvider.resolveImageUrl(uri)
  }

  fun loadProfile(serverId:Long,result:(Long?) -> Unit) {
    clientScope.launch {
      // The callback receives the Long? result on the main dispatcher, after the lookup finishes.
      withContext(AppDispatchers.defaultDispatcher){loadUserProfileUseCase.loadProfile(serverId)}.let {
        withContext(AppDispatchers.mainDispatcher){
          result.invoke(it)
        }
      }
    }
  }


  /**
   * Because the channel is conflated, a late subscriber sees only the latest list.
   */
  private val _friends = ConflatedBroadcastChannel<List<Friend>>()
  val friends: Resource<List<Friend>> = CoroutineUtils.channelAsResource(_friends)
}
