/*
 * Backs a country's comment screen. Stored comments for a country are pushed into a conflated
 * channel exposed as comments, while network calls add, delete, like and reload them. Reloading
 * goes through loadRemote, which looks up the country's code and id pair, fetches remote comments
 * and replaces the stored ones, so an active observation of that country pushes the new list. Each
 * public action runs on clientScope with its work moved to the default dispatcher.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorlatec.x.vm.presentation.country

import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.data.repository.CommentRepository
import app.data.repository.CountryRepository
import app.network.ServerConfig
import app.network.SocialApi
import app.network.UserApi
import app.logging.TaggedLogger
import app.time.TimeSource
import app.services.asResource
import app.services.asResourceIn
import app.util.getErrorMessageOrNull
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Resources
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.db.model.Comment
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentsListViewModel(
        private val publicRepository: UserApi,
        private val privateRepositoryV1: SocialApi,
        private val countryDao: CountryRepository,
        private val commentDao: CommentRepository,
        private val accountDao: AccountRepository,
        private val dateUtils: TimeSource,
        private val urlProvider: ServerConfig,
        private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * Conflated, so only the newest list is kept; a late subscriber gets the latest list, not
     * every earlier update.
     */
    private val _comments = ConflatedBroadcastChannel<List<Comment>>()
    val comments = _comments.asResource()

    // take(1) ends the flow after the first emitted state
    fun addComment(countryId: Long, content: String) = flow<Result<Boolean, String>> {
        // A non-remote account emits notAllowed. Because take(1) cancels the flow after its first
        // emission, nothing after this runs in that case.
        accountDao.getAccountProvider()?.let {
            if (!it.isRemote) emit(Resources.notAllowed())
        }
        val timestamp = dateUtils.currentTimeMillis()
        // The first value is the country code and the second is passed as userId. Null means there
        // is no stored record, which is reported as "No visit".
        val countryDetails = countryDao.getCountryCodeAndId(countryId)

        if (countryDetails == null) {
            emit(Failure("No visit"))
            return@flow
        }

        // The current time in milliseconds is sent as tempId.
        val response = privateRepositoryV1.addComment(
                userId = countryDetails.second,
                countryCode = countryDetails.first,
                text = content,
                tempId = timestamp,
                parentId = null
        )

        if (response.result == null) {
            emit(Failure(response.getErrorMessageOrNull()))
        } else {
            // The stored comments are reloaded before success is emitted, so they already include
            // the new comment when the caller sees true.
            loadRemote(countryId)
            emit(Success(true))
        }
    }.take(1)
            .flowOn(AppDispatchers.defaultDispatcher)
            .asResourceIn(clientScope)


    fun deleteComment(id: Long) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                // A null lookup result ends the call quietly, and nothing is sent to the server.
                val commentId = commentDao.getCommentCount(id) ?: return@withContext
                val response = privateRepositoryV1.deleteComment(commentId)

                response.result?.let {
                    logger.info("Removed comment $commentId : $it")
                } ?: logger.info("Failed to removed comment $commentId")
            }
        }
    }

    fun forceLoad(countryId: Long) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                loadRemote(countryId)
            }
        }
    }

    fun likeComment(id: Long) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                val commentId = commentDao.getCommentServerId(id) ?: return@withContext
                val resourceLikeResponse = privateRepositoryV1.toggleCommentLike(commentId)

                resourceLikeResponse.result?.let {
                    // The liked state comes from the server's reply and is keyed by its
                    // resourceId, rather than being flipped locally.
                    commentDao.setCommentLiked(it.resourceId, it.liked)
                } ?: logger.error("Failed to like $commentId: ${resourceLikeResponse.getErrorMessageOrNull()}")
            }
        }
    }


    fun loadComments(countryId: Long) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                // The remote fetch runs alongside the collection. The local list shows at once and
                // is replaced when the fetch writes new rows.
                val job = async { loadRemote(countryId) }
                commentDao.observeComments(countryId).collect {
                    _comments.offer(it)
                }
                // This line is reached only after the observed flow completes.
                job.await()
            }
        }
    }

    private suspend fun loadRemote(countryId: Long) {
        val countryDetails = countryDao.getCountryCodeAndId(countryId)
        if (countryDetails == null) {
            return
        }

        val response = publicRepository.getCountryComments(
                userId = countryDetails.second,
                countryCode = countryDetails.first
        )

        // On failure the stored comments are left unchanged and only a log line is written.
        response.result?.let {
            commentDao.replaceComments(countryId, it)
            logger.info("Loaded comments for $countryId, count: ${it.size}")
        } ?: logger.info("Failed to load comments for $countryId")
    }

    fun wrapImageUrl(url: String): String {
        return urlProvider.resolveImageUrl(url)
    }
}
