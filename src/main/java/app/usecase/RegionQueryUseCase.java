package app.usecase;

import com.lorlatec.x.db.model.Region;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each query suspends and then hands back a Flow of region lists.
 */
public interface RegionQueryUseCase {
    Object getRegionsByCode(String countryCode, Continuation<? super Flow<? extends List<Region>>> continuation);
    Object getRegionsByCountry(long countryId, Continuation<? super Flow<? extends List<Region>>> continuation);
    Object getVisitedRegions(long countryId, Continuation<? super Flow<? extends List<Region>>> continuation);
}
