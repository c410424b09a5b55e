/*
 * Builds a CountryOverlap from two string columns; observeVisitCountryOverlaps applies it to the
 * exceptCountries rows for a pair of user IDs.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryOverlap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps two string columns to a [CountryOverlap].
 */
final class ExceptCountryOverlapMapper extends Lambda implements Function2 {
    public static final ExceptCountryOverlapMapper INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        String s1 = (String) first;
        String s2 = (String) second;
        // Both columns are required here, unlike in the CountryDescriptionSearch mappers; a null
        // in either one throws.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s1, "s1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s2, "s2");
        return new CountryOverlap(s1, s2);
    }

    ExceptCountryOverlapMapper() {
        super(2);
    }

    static {
        INSTANCE = new ExceptCountryOverlapMapper();
    }
}
