/*
 * Contract for storing top travelers from network responses and observing them as a Flow.
 */
package app.data.repository;

import com.lorlatec.x.db.model.TopTraveler;
import com.lorlatec.x.networking.model.TopTravelerResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface TopTravelerDao {
    int replaceTopTravelers(List<TopTravelerResponse> items);

    Flow<List<TopTraveler>> getTopTravelers();
}
