/*
 * Builds a Region from a code column and a name column for the selectAllRegionsDesc flow in
 * getRegionsByCountry.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Region;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps two string columns to a [Region].
 */
final class RegionMapper extends Lambda implements Function2 {
    public static final RegionMapper INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        // Neither column is null-checked, so null values reach Region unchanged.
        String code = (String) first;
        String name = (String) second;
        return new Region(code, name);
    }

    RegionMapper() {
        super(2);
    }

    static {
        INSTANCE = new RegionMapper();
    }
}
