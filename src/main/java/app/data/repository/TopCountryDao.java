/*
 * Contract for storing top countries from network responses and observing them as a Flow.
 */
package app.data.repository;

import com.lorlatec.x.db.model.TopCountry;
import com.lorlatec.x.networking.model.TopCountryResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface TopCountryDao {
    int replaceTopCountries(List<TopCountryResponse> items);

    Flow<List<TopCountry>> getTopCountries();
}
