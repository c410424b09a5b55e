package app.data.repository;

import com.lorlatec.x.db.model.CountryDescriptionSearch;
import com.lorlatec.geo.domain.model.CountryDescription;

import java.util.List;

/**
 * The `CountryDescriptionRepository` interface defines functions for storing and searching
 * country descriptions.
 */
public interface CountryDescriptionRepository {
    /**
     * Insert a list of country description records.
     *
     * @param list The list of [CountryDescription] objects to insert.
     * @return The number of records inserted.
     */
    int insertDescriptions(List<CountryDescription> list);

    /**
     * Search for country descriptions based on the given query.
     *
     * @param query The search query for country descriptions.
     * @return A list of [CountryDescriptionSearch] objects matching the search query.
     */
    List<CountryDescriptionSearch> searchDescriptions(String query);

    /**
     * Get all country descriptions.
     *
     * @return A list of [CountryDescriptionSearch] objects representing all country descriptions.
     */
    List<CountryDescriptionSearch> allDescriptions();

    /**
     * Get the name of a country by its code.
     *
     * @param code The code of the country to retrieve.
     * @return The name of the retrieved country, or `null` if not found.
     */
    String getNameByCode(String code);
}
