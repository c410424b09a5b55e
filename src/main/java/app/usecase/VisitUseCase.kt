package app.usecase

import com.lorlatec.geo.domain.model.Result

/**
 * createVisit and the add-empty calls return Result<Long, Integer>; the others return Unit.
 */
interface VisitUseCase {
    /**
     * The six strings are positional, so swapping two of them still compiles.
     */
    suspend fun createVisit(countryCode: String?, regions: List<String>?, note: String?, visitDate: String?, status: String?, startDate: String?, endDate: String?): Result<Long, Int>
    suspend fun deleteVisit(id: Long)
    suspend fun addEmptyVisit(countryCode: String): Result<Long, Int>
    suspend fun addEmptyVisitToCountry(countryId: Long): Result<Long, Int>

    suspend fun loadRemoteVisits(codeAndId: Pair<String, Long>, countryId: Long)
}
