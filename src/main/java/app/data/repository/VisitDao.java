/*
 * Contract for replacing a trip's visits from network responses, observing regions and visits as
 * Flows, and reading or deleting single visits.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Region;
import com.lorlatec.x.db.model.Visit;
import com.lorlatec.x.networking.model.VisitResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface VisitDao {
    int replaceVisits(long userId, List<VisitResponse> items);

    Flow<List<Region>> getRegions(long regionCode);

    Flow<List<Visit>> flowByCountryId(long userId);

    Visit getVisit(long userId);

    void deleteVisit(long tripCode);
}
