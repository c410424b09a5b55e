package app.data.repository;

import com.lorlatec.x.db.model.Country;
import com.lorlatec.x.db.model.CountryInfo;
import com.lorlatec.x.db.model.CountryOverlap;
import com.lorlatec.x.networking.model.CountryResponse;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.flow.Flow;

/**
 * Country data. The observe methods return Flows; the other methods read or write once.
 */
public interface CountryRepository {
  void updateCountryCode(String countryCode, long id);
  
  Pair<String, Long> getCountryCodeAndId(long id);
  
  boolean isVisited(long id);
  
  long getVisitCountryCount(long id);
  
  int replaceCountries(long id, List<CountryResponse> countries);
  
  void deleteCountry(long id);
  
  void setCountryVisited(long id, boolean visited);
  
  Flow<List<Country>> observeCountries(long id);
  
  Flow<CountryInfo> observeCountryInfo(long id);
  
  CountryInfo getCountryInfo(long id);
  
  Flow<List<CountryOverlap>> observeCountryOverlaps(Pair<Long, Long> ids);
  
  Flow<List<CountryOverlap>> observeVisitCountryOverlaps(Pair<Long, Long> ids);
  
  /**
   * A boxed Long, so callers must handle null.
   */
  Long getCountryId(long id);
}
