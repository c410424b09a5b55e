/*
 * Handles visit operations by calling the remote services first and then updating local storage.
 * createVisit checks the country code and status, fills in missing dates and posts the visit. When
 * an id comes back, it increments the local visit counter for the current user. Both empty-visit
 * entry points delegate to it with ACTIVE status. addEmptyVisitToCountry also replaces the
 * country's local visits with fresh remote data after a successful create. Failures are returned
 * as the integer codes 0 to 3.
 */
package app.usecase

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.data.repository.VisitDao
import app.network.SocialApi
import app.network.UserApi
import app.logging.TaggedLogger
import app.time.TimeSource
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.geo.domain.model.VisitStatus
import com.lorlatec.x.networking.model.ResourceIdResponse
import app.util.getErrorMessageOrNull

internal class VisitUseCaseImpl(
        private val privateRepoV1: SocialApi,
        private val publicRepository: UserApi,
        private val dateUtils: TimeSource,
        private val countryDao: CountryRepository,
        private val visitDao: VisitDao,
        private val userDao: UserDao,
        private val logger: TaggedLogger
) : VisitUseCase {

    /**
     * Only the country code and ACTIVE status are supplied, so createVisit falls back to its
     * default visit, start and end dates.
     */
    override suspend fun addEmptyVisit(countryCode: String): Result<Long, Int> {
        logger.log(message = "Add empty visit for: $countryCode")
        val result = createVisit(
                countryCode,
                null, null, null, VisitStatus.ACTIVE.value, null, null
        )
        logger.log(message = "Add empty visit result: $result")
        return result
    }

    override suspend fun createVisit(
            countryCode: String?,
            regions: List<String>?,
            note: String?,
            visitDate: String?,
            status: String?,
            startDate: String?,
            endDate: String?
    ): Result<Long, Int> {

        // The failure codes are 0 for a null or empty country, 1 for a null or empty status and 2
        // when the remote add returns no id. addEmptyVisitToCountry adds 3.
        if (countryCode.isNullOrEmpty()) {

            logger.log(message = "Please, select a country")

            return Failure(0)
        }

        if (status.isNullOrEmpty()) {

            logger.log(message = "Please, select a visit type")

            return Failure(1)
        }

        // Computed at most once, and only when a start or end date is missing
        val currentDateTimestamp = lazy { dateUtils.currentTimestamp() }

        // isNullOrBlank means a value such as "  " is also replaced by today's date. The start and
        // end dates below fall back only on null, so an empty string for either is sent unchanged.
        val actualVisitDate: String = if (visitDate.isNullOrBlank()) {
            dateUtils.formatDate("yyyy/MM/dd")
        } else {
            visitDate
        }

        // Both fallbacks read the same lazy value, so a missing start and a missing end get an
        // identical timestamp, and the time source is queried at most once.
        val actualStartDate = startDate ?: currentDateTimestamp.value
        val actualEndDate = endDate ?: currentDateTimestamp.value

        val remoteResult = privateRepoV1.addVisit(
                countryCode,
                regions,
                note,
                actualVisitDate,
                status,
                actualStartDate,
                actualEndDate
        )

        val idResponse: ResourceIdResponse? = remoteResult.result

        // The local counter is touched only when the remote result holds an id. A null result
        // leaves local data unchanged.
        return if (idResponse != null) {

            val visitId = idResponse.id

            logger.log(message = "Successfully added " + "visit " + visitId)

            val profileId = userDao.getCurrentUserId()
            countryDao.incrementVisitsCounter(
                    countryCode,
                    profileId
            )

            Success(visitId)
        } else {

            logger.log(message = "Failed to added " + "visit " + getErrorMessageOrNull(remoteResult))

            Failure(2)
        }
    }

    /**
     * The local row is removed before the remote call. If the remote result is null or false, the
     * local delete stays in place and the failure is only logged.
     */
    override suspend fun deleteVisit(visitId: Long) {

        // Delete from the local DB first
        visitDao.deleteVisit(visitId)

        val result: Boolean? = privateRepoV1.deleteVisit(visitId).result

        if (result == null) {

            logger.log(message = "Failed to remove " + "visit: " + visitId)

        } else if (!result) {

            logger.log(message = "Failed to remove " + "visit: " + visitId)
        }
    }

    /**
     * If the local lookup returns null, the method returns Failure(3) before any remote call.
     */
    override suspend fun addEmptyVisitToCountry(countryId: Long): Result<Long, Int> {
        val codeAndId: Pair<String, Long> =
                countryDao.getCountryCodeAndId(countryId)
                        ?: return Failure(3)

        val countryCode = codeAndId.first

        logger.log(message = "Add empty " + "visit for: " + countryId + " => " + codeAndId)

        val result = createVisit(
                countryCode,
                null, null, null, VisitStatus.ACTIVE.value, null, null
        )

        logger.log(message = "Add empty " + "visit result: " + result)

        // A failure in the reload is only logged, so the caller still receives Success with the
        // new id.
        if (result is Success) {

            // Fetch fresh data and store it in the local DB
            loadRemoteVisits(codeAndId, countryId)

        }

        return result
    }

    override suspend fun loadRemoteVisits(
            codeAndId: Pair<String, Long>,
            countryId: Long
    ) {

        // The request passes the second component as the id and the first as the code.
        val response = publicRepository.getVisits(codeAndId.second, codeAndId.first)

        val remoteResult = response.result

        // Results are stored under the countryId argument, while the request used
        // codeAndId.second.
        if (remoteResult != null) {
            // Store fresh data in the local DB
            visitDao.replaceVisits(countryId, remoteResult)
            logger.log(
                    message = "Loaded " + "visits: " + remoteResult.size
                            + ", code: " + codeAndId.first
            )
        } else {
            logger.log(message = "Failed to load " + "visits")
        }
    }
}
