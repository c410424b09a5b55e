package app.data.repository;

import com.lorlatec.x.db.model.Region;
import com.lorlatec.geo.domain.model.RegionDescription;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `RegionRepository` interface defines functions for storing and reading regions:
 *
 * - [insertRegions]: Insert regions.
 * - [getRegionCount]: Get the total number of regions.
 * - [getRegions]: Get regions by country ID.
 * - [getRegionsByCountry]: Get regions by country code.
 */
public interface RegionRepository {
    /**
     * Insert a list of region descriptions.
     *
     * @param list The list of RegionDescription objects to insert.
     * @return The number of regions inserted.
     */
    int insertRegions(List<RegionDescription> list);

    /**
     * Get the total number of regions.
     *
     * @return The total number of regions.
     */
    long getRegionCount();

    /**
     * Get regions by their country ID.
     *
     * @param countryId The ID of the country to retrieve regions for.
     * @return A Flow of regions matching the country ID.
     */
    Flow<List<Region>> getRegions(long countryId);

    /**
     * Get regions by their country code.
     *
     * @param countryCode The code of the country to retrieve regions for.
     * @return A Flow of regions matching the country code.
     */
    Flow<List<Region>> getRegionsByCountry(String countryCode);
}
