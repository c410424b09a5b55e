package app.data.repository;

import com.lorlatec.x.db.model.CountryDescriptionSearch;
import com.lorlatec.geo.domain.model.CountryDescription;

import app.db.queries.CountryLabel;
import app.db.queries.CountryDescriptionQueries;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The `CountryDescriptionRepositoryImpl` class implements the `CountryDescriptionRepository`
 * interface on top of [CountryDescriptionQueries].
 */
public final class CountryDescriptionRepositoryImpl implements CountryDescriptionRepository {
    private final CountryDescriptionQueries queries;

    /**
     * Insert a list of country description records in one transaction.
     *
     * @param list The list of [CountryDescription] objects to insert.
     * @return The number of records inserted.
     */
    @Override
    public int insertDescriptions(final List<CountryDescription> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Runs as the transaction body. It only inserts, in list order. Unlike the country and
        // friend writes, it deletes nothing afterwards.
        final class InsertDescriptionsTransaction extends Lambda implements Function1 {
            InsertDescriptionsTransaction() {
                super(1);
            }

            @Override
            public Object invoke(Object transaction) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.squareup.sqldelight.TransactionWithoutReturn) transaction, "$receiver");
                for (CountryDescription item : list) {
                    CountryDescriptionRepositoryImpl.insertDescription(CountryDescriptionRepositoryImpl.this, item);
                }

                return Unit.INSTANCE;
            }
        }

        this.queries.transaction(false, new InsertDescriptionsTransaction());
        // Returns the size of the input list, not the number of rows actually written.
        return list.size();
    }

    /**
     * Get all country descriptions.
     *
     * @return A list of [CountryDescriptionSearch] objects representing all country descriptions.
     */
    @Override
    public List<CountryDescriptionSearch> allDescriptions() {
        return this.queries.queryAllCountries(CountryDescriptionSearchMapper.INSTANCE).executeAsList();
    }

    /**
     * Get the name of a country by its code.
     *
     * @param code The code of the country to retrieve.
     * @return The name of the retrieved country, or `null` if not found.
     */
    @Override
    public String getNameByCode(String code) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        CountryLabel label = (CountryLabel) this.queries.searchCountryName(code).executeAsOneOrNull();
        return label != null ? label.getLabel() : null;
    }

    /**
     * Search for country descriptions containing the given query.
     *
     * @param query The search query for country descriptions.
     * @return A list of [CountryDescriptionSearch] objects matching the search query.
     */
    @Override
    public List<CountryDescriptionSearch> searchDescriptions(String query) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "text");
        // The text is wrapped in % on both sides to form a contains-style pattern, e.g. "ran"
        // becomes "%ran%".
        return this.queries.searchByNameOrCode('%' + query + '%', CountryDescriptionSearchMapper2.INSTANCE).executeAsList();
    }

    /**
     * Static so that the transaction body can call it with the outer instance.
     */
    public static final void insertDescription(CountryDescriptionRepositoryImpl repository, CountryDescription item) {
        CountryDescriptionQueries countryQueries = repository.queries;
        String code = item.getCode();
        String label = item.getLabel();
        String capital = item.getCapital();
        String population = item.getPopulation();
        String area = item.getArea();
        String type = item.getType();
        String continent = item.getContinent();
        Integer geoNameId = item.getGeoNameId();
        // The Integer is widened to Long for the query. A null ID stays null rather than becoming
        // 0.
        Long geoNameIdValue = geoNameId != null ? Long.valueOf(geoNameId.intValue()) : null;
        // Arguments are positional and must match insertCountryDescription: code, label, capital, population,
        // area, type, continent, ID.
        countryQueries.insertCountryDescription(code, label, capital, population, area, type, continent, geoNameIdValue);
    }

    /**
     * Constructor for CountryDescriptionRepositoryImpl.
     *
     * @param queries The instance of the CountryDescriptionQueries database.
     */
    public CountryDescriptionRepositoryImpl(CountryDescriptionQueries queries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
        this.queries = queries;
    }
}
