package app.data.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a nullable number column to its value, or -1 when it is null.
 */
final class CountryVisitsOrDefaultMapper extends Lambda implements Function1 {
    public static final CountryVisitsOrDefaultMapper INSTANCE;

    @Override
    public Object invoke(Object value) {
        Long visits_counter = (Long) value;
        // -1 marks a null column. The query returns null when there is no row.
        return visits_counter != null ? visits_counter.longValue() : -1L;
    }

    CountryVisitsOrDefaultMapper() {
        super(1);
    }

    static {
        INSTANCE = new CountryVisitsOrDefaultMapper();
    }
}
