/*
 * Converts one continent row, a name and a numeric count, into a ContinentCount.
 * getCountriesContinent wraps the single INSTANCE built in the static block inside
 * NameAndCountMapper.
 */
package app.cache.queries;

import app.db.queries.ContinentCount;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ContinentStatisticMapper extends Lambda implements Function2 {
    public static final ContinentStatisticMapper INSTANCE;

    @Override
    public final Object invoke(Object continent, Object count) {
        String continent_name = (String) continent;
        // Any Number is accepted here and read as a long.
        long counter = ((Number) count).longValue();
        return new ContinentCount(continent_name, counter);
    }

    ContinentStatisticMapper() {
        super(2);
    }

    static {
        ContinentStatisticMapper instance = new ContinentStatisticMapper();
        INSTANCE = instance;
    }
}
