/*
 * Declares country operations, mostly keyed by a long id: a visits counter, favourite flags, bulk
 * replacement from CountryResponse lists that returns an int, and blocking lookups. It also
 * declares Flows of country lists, country info and overlaps; the overlap Flows take a Pair of
 * ids.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Country;
import com.lorlatec.x.db.model.CountryInfo;
import com.lorlatec.x.db.model.CountryOverlap;
import com.lorlatec.x.networking.model.CountryResponse;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.flow.Flow;

public interface CountryRepository {
  void incrementVisitsCounter(String countryCode, long id);
  
  Pair<String, Long> getCountryCodeAndId(long id);
  
  boolean isCurrentUserCountry(long id);
  
  long getVisitCountryCount(long id);
  
  int replaceCountries(long id, List<CountryResponse> countries);
  
  void toggleFavourite(long id);
  
  void setFavourite(long id, boolean visited);
  
  Flow<List<Country>> observeCountries(long id);
  
  Flow<CountryInfo> observeCountryInfo(long id);
  
  CountryInfo getCountryInfo(long id);
  
  Flow<List<CountryOverlap>> observeCountryOverlaps(Pair<Long, Long> ids);
  
  Flow<List<CountryOverlap>> observeVisitCountryOverlaps(Pair<Long, Long> ids);
  
  Long getCountryOwnerId(long id);
}
