/*
 * Exposes the visit-editing operations as Resource values built from cold flows that run on the
 * default dispatcher. Loading a visit and looking up its existing regions read one value and stop,
 * while the country region list keeps forwarding every update from the use case. Editing checks
 * the input, compares it with the stored visit, then sends the change through the API and reports
 * a single Failure or Success. Deletion is fire-and-forget on clientScope and returns nothing to
 * the caller.
 */
package com.lorlatec.x.vm.presentation

import app.services.asResource
import app.util.getErrorMessageOrNull
import app.coroutines.AppDispatchers
import app.data.repository.VisitDao
import app.usecase.RegionQueryUseCase
import app.usecase.VisitUseCase
import app.network.SocialApi
import app.services.Resource
import app.logging.TaggedLogger
import com.lorlatec.x.db.model.Region
import com.lorlatec.x.db.model.Visit
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Resources
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

class EditVisitViewModel(
    private val visitUseCase: VisitUseCase,
    private val visitDao: VisitDao,
    private val privateRepositoryV1: SocialApi,
    private val regionUseCase: RegionQueryUseCase,
    private val logger: TaggedLogger
) : BaseViewModel() {

    /**
     * Emits the DAO lookup result once, which may be null, then completes.
     */
    fun loadVisit(visitServerId: Long): Resource<Visit?> =
        flow<Visit?> { emit(visitDao.getVisit(visitServerId)) }
            .take(1)
            .flowOn(AppDispatchers.defaultDispatcher)
            .asResource(clientScope)

    fun editVisit(
        visitServerId: Long,
        region: List<String>?,
        impression: String?,
        title: String?,
        visitType: String?,
        startDate: String?,
        endDate: String?
    ): Resource<Result<Long, String>> = flow<Result<Long, String>> {
        suspend fun FlowCollector<Result<Long, String>>.failure(text: String) {
            emit(Failure(text))
        }

        suspend fun FlowCollector<Result<Long, String>>.success(id: Long) {
            emit(Success(id))
        }

        // Only the first emitted result is delivered; take(1) ends the flow after it.
        if (title.isNullOrBlank()) failure("Wrong title")
        if (visitType.isNullOrBlank()) failure("Wrong visti type")

        // When no visit is stored, the title check cannot match a non-blank title, so the count
        // stays below six and the update is still sent.
        val visit: Visit? = visitDao.getVisit(visitServerId)
        // Counts the fields left unchanged; all six equal means nothing was edited.
        var unchangedFields = 0
        if (visit?.title == title) unchangedFields++
        if (visit?.comment == impression) unchangedFields++
        if (visit?.dateFrom == startDate) unchangedFields++
        if (visit?.dateTo == endDate) unchangedFields++
        if (visit?.type == visitType) unchangedFields++
        if (visit?.regions?.equals(region?.joinToString(", ")) == true) unchangedFields++
        if (unchangedFields == 6) failure("Please, change some fields")

        // The !! calls are reached only when title and visitType passed the blank checks, because
        // a failure emitted earlier has already ended the flow.
        val result = privateRepositoryV1.updateVisit(
            id = visitServerId,
            regionServerIds = region,
            comment = impression,
            title = title!!,
            visitType = visitType!!,
            dateTo = endDate,
            dateFrom = startDate
        )

        // A non-null result emits Success with the server id, and take(1) then ends the flow
        // before the error path below runs.
        result.result?.let {
            visitDao.getVisit(it.id)
            logger.log(message = "Edited trip: ${it.id}")
            success(it.id)
        }

        // Reached only when the API returned no result, so the error message is logged and a
        // server error is emitted.
        logger.log(message = "Failed to edit trip $visitServerId: ${result.getErrorMessageOrNull()}")
        emit(Resources.serverError())
    }.take(1).flowOn(AppDispatchers.defaultDispatcher).asResource()

    /**
     * Returns immediately without a job or result, so callers get no completion signal.
     */
    fun deleteVisit(serverVisitId: Long) {
        clientScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                visitUseCase.deleteVisit(serverVisitId)
            }
        }
    }

    fun getRegions(
        visitServerId: Long
    ): Resource<List<Region>> = flow<List<Region>> {
        // Without take(1), this keeps forwarding each list the use case emits until collection
        // stops.
        regionUseCase.getRegionsByCountry(visitServerId).collect { emit(it) }
    }.flowOn(AppDispatchers.defaultDispatcher).asResource(clientScope)

    fun getExistingRegions(
        visitServerId: Long
    ): Resource<List<Region>> = flow<List<Region>> {
        // Only the first list is delivered, and later emissions from the use case are dropped.
        regionUseCase.getVisitedRegions(visitServerId).collect { emit(it) }
    }.take(1).flowOn(AppDispatchers.defaultDispatcher).asResource(clientScope)
}
