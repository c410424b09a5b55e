/*
 * Region lookups by country code or country id; each suspending call returns a flow of region
 * lists.
 */
package app.usecase

import com.lorlatec.x.db.model.Region

import kotlinx.coroutines.flow.Flow

interface RegionQueryUseCase {
    suspend fun getRegionsByCode(countryCode: String): Flow<List<Region>>
    suspend fun getRegionsByCountry(countryId: Long): Flow<List<Region>>
    suspend fun getVisitedRegions(countryId: Long): Flow<List<Region>>
}
