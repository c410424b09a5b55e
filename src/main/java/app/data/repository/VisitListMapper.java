/*
 * Passes seven columns to Visit unchanged, in the order id, name, region, visits, countries, rate,
 * likes; everything after the id arrives as a string.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Visit;

import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;

/**
 * Same column mapping as VisitMapper, but used for the list query selectByCountryIdWithRegion.
 */
final class VisitListMapper extends Lambda<Visit> implements Function7<Long, String, String, String, String, String, String, Visit> {
    public static final VisitListMapper INSTANCE = new VisitListMapper();

    VisitListMapper() {
        // Arity 7 matches the seven invoke parameters.
        super(7);
    }

    @Override
    public final Visit invoke(Long id, String name, String region, String visits, String countries, String rate, String likes) {
        return new Visit(id, name, region, visits, countries, rate, likes);
    }
}
