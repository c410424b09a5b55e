/*
 * Compares by getVisitedCountriesCount, casting both arguments to CountryStatistic whatever T is.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryStatistic;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders statistics by visited countries count, highest first.
public final class VisitedCountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Swapped order: counts 5 and 2 give compareValues(2, 5) < 0, so 5 comes first.
        return ComparisonsKt.compareValues(((CountryStatistic)t2).getVisitedCountriesCount(), ((CountryStatistic)t).getVisitedCountriesCount());
    }
}
