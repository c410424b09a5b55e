package app.usecase

import com.lorlatec.geo.domain.model.Result

/**
 * Create, find and count return Result<Long, Integer>. Delete and update return Unit.
 */
interface VisitUseCase {
    /**
     * The six strings are positional, so swapping two of them still compiles.
     */
    suspend fun createVisit(first: String?, items: List<String>?, second: String?, third: String?, fourth: String?, fifth: String?, sixth: String?): Result<Long, Int>
    suspend fun deleteVisit(id: Long)
    suspend fun findVisit(query: String): Result<Long, Int>
    suspend fun getVisitCount(id: Long): Result<Long, Int>

    suspend fun updateVisit(pair: Pair<String, Long>, id: Long)
}
