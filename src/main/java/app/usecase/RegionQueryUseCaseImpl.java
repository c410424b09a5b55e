/*
 * Answers region queries by returning repository flows directly. Lookups by country code and by
 * country id go to RegionRepository, and visited regions go to VisitDao. Nothing suspends, and the
 * continuation is never used.
 */
package app.usecase;

import com.lorlatec.x.db.model.Region;

import app.data.repository.RegionRepository;
import app.data.repository.VisitDao;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RegionQueryUseCaseImpl implements RegionQueryUseCase {
    private final RegionRepository regionDescriptionDao;
    private final VisitDao visitDao;

    public RegionQueryUseCaseImpl(RegionRepository regionDescriptionDao, VisitDao visitDao) {
        Intrinsics.checkNotNullParameter(regionDescriptionDao, "regionDescriptionDao");
        Intrinsics.checkNotNullParameter(visitDao, "visitDao");
        this.regionDescriptionDao = regionDescriptionDao;
        this.visitDao = visitDao;
    }

    @Override
    public Object getRegionsByCode(String countryCode, Continuation<? super Flow<? extends List<Region>>> $completion) {
        // A country code maps to the repository's getRegionsByCountry, while this class's
        // getRegionsByCountry maps to getRegions, so the names cross over.
        return this.regionDescriptionDao.getRegionsByCountry(countryCode);
    }

    @Override
    public Object getRegionsByCountry(long countryId, Continuation<? super Flow<? extends List<Region>>> $completion) {
        return this.regionDescriptionDao.getRegions(countryId);
    }

    @Override
    public Object getVisitedRegions(long countryId, Continuation<? super Flow<? extends List<Region>>> $completion) {
        // Visited regions come from the visit store, not the region repository, for the given
        // country id.
        return this.visitDao.getRegions(countryId);
    }
}
