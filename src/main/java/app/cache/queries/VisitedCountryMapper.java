/*
 * Converts one visited-continent row, a name and a numeric count, into VisitedCountryStats.
 * getVisitedCountryStatistics wraps the shared INSTANCE from the static block in NameAndIdMapper.
 */
package app.cache.queries;

import app.db.queries.VisitedCountryStats;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class VisitedCountryMapper extends Lambda implements Function2 {
    public static final VisitedCountryMapper INSTANCE;

    @Override
    public final Object invoke(Object continent, Object count) {
        String continent_name = (String) continent;
        // The count arrives as any Number and is read as a long; a null continent name passes
        // through the cast unchanged.
        long counter = ((Number) count).longValue();
        return new VisitedCountryStats(continent_name, counter);
    }

    VisitedCountryMapper() {
        super(2);
    }

    static {
        VisitedCountryMapper instance = new VisitedCountryMapper();
        INSTANCE = instance;
    }
}
