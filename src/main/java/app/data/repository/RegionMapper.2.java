package app.data.repository;

import com.lorlatec.x.db.model.Region;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Columns come in as country code first, then name.
 */
final class RegionMapper extends Lambda implements Function2<String, String, Region> {
    public static final RegionMapper INSTANCE = new RegionMapper();

    RegionMapper() {
        super(2);
    }

    @Override
    public final Region invoke(String countryCode, String name) {
        return new Region(countryCode, name);
    }
}
