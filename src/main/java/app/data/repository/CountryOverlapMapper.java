/*
 * Builds a CountryOverlap from two string columns; observeCountryOverlaps applies it to the
 * intersectCountries rows for a pair of user IDs.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryOverlap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps two string columns to a [CountryOverlap].
 */
final class CountryOverlapMapper extends Lambda implements Function2 {
    public static final CountryOverlapMapper INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        String s1 = (String) first;
        String s2 = (String) second;
        // Both columns are required; a null in either one throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s1, "s1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s2, "s2");
        return new CountryOverlap(s1, s2);
    }

    CountryOverlapMapper() {
        super(2);
    }

    static {
        INSTANCE = new CountryOverlapMapper();
    }
}
