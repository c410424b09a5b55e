/*
 * Pairs a string column with a Long column; getCountryCodeAndId passes it to selectForVisitUpdate.
 */
package app.data.repository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a string and a number column to a pair.
 */
final class CountryNameVisitsMapper extends Lambda implements Function2 {
    public static final CountryNameVisitsMapper INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        String name = (String) first;
        // Cast straight to Long rather than through Number, so only a Long value fits.
        Long visits_counter = (Long) second;
        // checkNotNull throws when either column is null, so the pair never holds a null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(name);
        kotlin.jvm.internal.Intrinsics.checkNotNull(visits_counter);
        return new kotlin.Pair<>(name, visits_counter);
    }

    CountryNameVisitsMapper() {
        super(2);
    }

    static {
        INSTANCE = new CountryNameVisitsMapper();
    }
}
