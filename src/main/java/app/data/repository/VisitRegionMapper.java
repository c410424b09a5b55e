/*
 * Builds a Region from a code column and a name column for the selectAllRegionsDescForVisit flow
 * in getRegions, the same mapping RegionMapper applies.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Region;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps two string columns to a [Region].
 */
final class VisitRegionMapper extends Lambda implements Function2 {
    public static final VisitRegionMapper INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        // There are no null checks here, so null columns are passed to Region unchanged.
        String code = (String) first;
        String name = (String) second;
        return new Region(code, name);
    }

    VisitRegionMapper() {
        super(2);
    }

    static {
        INSTANCE = new VisitRegionMapper();
    }
}
