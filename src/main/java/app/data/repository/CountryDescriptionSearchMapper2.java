/*
 * Turns a two-column row into a CountryDescriptionSearch; searchDescriptions hands it to
 * searchByNameOrCode as the row mapper.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryDescriptionSearch;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps two string columns to a [CountryDescriptionSearch]; the second may be null.
 */
final class CountryDescriptionSearchMapper2 extends Lambda implements Function2 {
    /**
     * Holds no state, so the one instance built in the static block serves every row.
     */
    public static final CountryDescriptionSearchMapper2 INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        String s1 = (String) first;
        String s2 = (String) second;
        // A null first column throws here, while a null second column is passed on unchanged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s1, "s1");
        return new CountryDescriptionSearch(s1, s2);
    }

    CountryDescriptionSearchMapper2() {
        super(2);
    }

    static {
        INSTANCE = new CountryDescriptionSearchMapper2();
    }
}
