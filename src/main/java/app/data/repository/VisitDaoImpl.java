/*
 * replaceVisits opens a transaction on visitQueries and saves each response through insertVisit,
 * which opens its own transaction around a VisitSaveTransaction. It then deletes the trip's stored
 * visits whose ids are absent. Reads turn queries into Flows mapped per row, or read a single
 * visit by id. The static helpers take the instance and give the inner block access to both query
 * objects and the save step.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Region;
import com.lorlatec.x.db.model.Visit;
import com.lorlatec.x.networking.model.VisitResponse;

import java.util.ArrayList;
import java.util.List;

import app.db.queries.VisitQueries;
import app.db.queries.RegionQueries;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;

/**
 * Visits are written and read through VisitQueries, and regions are read through RegionQueries;
 * both are given at construction.
 */
public final class VisitDaoImpl implements VisitDao {
    private final VisitQueries visitQueries;
    private final RegionQueries regionQueries;

    public static final void insertVisit(final VisitDaoImpl queries, final long tripId,
                                         final VisitResponse item) {
        // Called from replaceVisits, this runs nested inside that transaction, which noEnclosing
        // false allows.
        queries.visitQueries.transaction(false, new VisitSaveTransaction(queries, item, tripId));
    }

    public VisitDaoImpl(VisitQueries visitQueries, RegionQueries regionQueries) {
        this.visitQueries = visitQueries;
        this.regionQueries = regionQueries;
    }

    public static final RegionQueries getRegionQueries(final VisitDaoImpl queries) {
        return queries.regionQueries;
    }

    public static final VisitQueries getVisitQueries(final VisitDaoImpl queries) {
        return queries.visitQueries;
    }

    @Override
    public int replaceVisits(final long tripId, final List<VisitResponse> items) {
        // Saves the given visits and removes every stored visit of the trip not among them.
        final class ReplaceVisitsBlock extends Lambda implements Function1 {
            ReplaceVisitsBlock() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                for (final VisitResponse item : items) {
                    insertVisit(VisitDaoImpl.this, tripId, item);
                }
                final VisitQueries visitQueries = getVisitQueries(VisitDaoImpl.this);
                // Sized to items.size(); 10 applies only when items is not a collection.
                final ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (final VisitResponse item : items) {
                    ids.add(Long.valueOf(item.getId()));
                }
                // The delete is limited to tripId, so visits of other trips are left as they are.
                visitQueries.deleteVisitsNotIn(tripId, ids);
                return Unit.INSTANCE;
            }
        }
        // Saves and delete commit as one unit; the return counts the responses given.
        visitQueries.transaction(false, new ReplaceVisitsBlock());
        return items.size();
    }

    @Override
    public Flow<List<Region>> getRegions(final long tripId) {
        // Each emission maps every row of selectForTripByServerId to a Region.
        return FlowQuery.mapToList(FlowQuery.toFlow(regionQueries.selectForTripByServerId(tripId,
                RegionMapper.INSTANCE)));
    }

    @Override
    public Flow<List<Visit>> flowByCountryId(final long tripId) {
        // Rows of selectByCountryIdWithRegion become Visits via VisitListMapper and are emitted
        // again when the query's data changes.
        return FlowQuery.mapToList(FlowQuery.toFlow(visitQueries.selectByCountryIdWithRegion(tripId, VisitListMapper.INSTANCE)));
    }

    @Override
    public Visit getVisit(long tripId) {
        // Null when no visit has this id.
        return (Visit)visitQueries.getVisitByServerId(tripId, VisitMapper.INSTANCE).executeAsOneOrNull();
    }

    @Override
    public void deleteVisit(long tripId) {
        visitQueries.deleteVisit(tripId);
    }
}
