package app.data.repository;

import com.lorlatec.x.db.model.Country;
import com.lorlatec.x.db.model.CountryInfo;
import com.lorlatec.x.db.model.CountryOverlap;
import com.lorlatec.x.networking.model.CountryResponse;

import app.db.queries.CountryQueries;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlinx.coroutines.flow.Flow;

/**
 * The `CountryRepositoryImpl` class implements the `CountryRepository` interface on top of
 * [CountryQueries].
 */
public final class CountryRepositoryImpl implements CountryRepository {
    /**
     * Shared with the transaction body and the static helpers below, which reach it through
     * getQueries and insertCountry.
     */
    private final CountryQueries queries;

    /**
     * Write the given countries for an ID in one transaction.
     *
     * @param id    The ID the countries belong to.
     * @param items The list of [CountryResponse] objects to write.
     * @return The number of items.
     */
    @Override
    public int replaceCountries(final long id, final List<CountryResponse> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        // Runs as the transaction body. Every item is written first, then deleteCountriesNotIn gets the
        // codes of the same items, so both steps happen inside one transaction.
        final class InsertCountriesTransaction extends Lambda implements Function1 {
            InsertCountriesTransaction() {
                super(1);
            }

            @Override
            public Object invoke(Object transaction) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.squareup.sqldelight.TransactionWithoutReturn) transaction, "$receiver");
                for (CountryResponse item : items) {
                    CountryRepositoryImpl.insertCountry(CountryRepositoryImpl.this, id, item);
                }

                CountryQueries countryQueries = CountryRepositoryImpl.getQueries(CountryRepositoryImpl.this);
                // One code per item, in list order. Duplicate codes are kept as they are.
                ArrayList<String> countryCodes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                for (CountryResponse item : items) {
                    countryCodes.add(item.getCountryCode());
                }

                // This is called even for an empty list, with an empty code list.
                countryQueries.deleteCountriesNotIn(id, countryCodes);
                return Unit.INSTANCE;
            }
        }

        this.queries.transaction(false, new InsertCountriesTransaction());
        // Returns the size of the input list, not the number of rows changed. Duplicates are
        // counted each time.
        return items.size();
    }

    /**
     * Get the stored number for the given ID.
     *
     * @param id The ID to look up.
     * @return The stored number, -1 if it is null, or null if there is no row.
     */
    @Override
    public Long getCountryOwnerId(final long id) {
        // The mapper turns a null column into -1, so a null column and a missing row give
        // different results.
        return (Long) this.queries.countryOwnerId(id, CountryVisitsOrDefaultMapper.INSTANCE).executeAsOneOrNull();
    }

    /**
     * Get the visit count for the given ID.
     *
     * @param id The ID to count for.
     * @return The visit count.
     */
    @Override
    public long getVisitCountryCount(long id) {
        Number count = (Number) this.queries.userCountriesCount(id).executeAsOne();
        return count.longValue();
    }

    /**
     * Observe the countries for the given ID.
     *
     * @return A `Flow` of [Country] lists.
     */
    @Override
    public Flow<List<Country>> observeCountries(long id) {
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.selectCountryScreen(id, CountryMapper.INSTANCE)));
    }

    /**
     * Get detailed information about a country by its ID.
     *
     * @param id The ID of the country to retrieve.
     * @return A [CountryInfo] object containing detailed country information.
     */
    @Override
    public CountryInfo getCountryInfo(long id) {
        return (CountryInfo) this.queries.countryInfo(id, CountryInfoMapper.INSTANCE).executeAsOneOrNull();
    }

    /**
     * Observe country overlaps for a pair of user IDs.
     *
     * @param ids The pair of user IDs.
     * @return A `Flow` of [CountryOverlap] objects representing country overlaps.
     */
    @Override
    public Flow<List<CountryOverlap>> observeCountryOverlaps(kotlin.Pair<Long, Long> ids) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ids, "userIds");
        // The first element of the pair goes before the second. Swapping them changes which user
        // each query parameter refers to.
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.intersectCountries(((Number) ids.getFirst()).longValue(), ((Number) ids.getSecond()).longValue(), CountryOverlapMapper.INSTANCE)));
    }

    /**
     * Observe detailed information about a country by its ID.
     *
     * @param id The ID of the country to retrieve.
     * @return A `Flow` of [CountryInfo] objects containing detailed country information.
     */
    @Override
    public Flow<CountryInfo> observeCountryInfo(long id) {
        return FlowQuery.mapToOneOrNull(FlowQuery.toFlow(this.queries.countryInfo(id, ObservedCountryInfoMapper.INSTANCE)));
    }

    /**
     * Add one to the visits counter of the country with this code for the given ID.
     *
     * @param code The country code.
     * @param id   The ID to store it for.
     */
    @Override
    public void incrementVisitsCounter(String code, long id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "countryCode");
        // incrementVisitsCounter takes the code first and the ID second, the reverse of this method's
        // parameters.
        this.queries.incrementVisitsCounter(code, id);
    }

    /**
     * Check if a country belongs to the current user, by its ID.
     *
     * @param id The ID of the country to check.
     * @return `true` if the query yields 1, `false` otherwise.
     */
    @Override
    public boolean isCurrentUserCountry(long id) {
        Long count = (Long) this.queries.isCurrentUserCountry(id).executeAsOneOrNull();
        // Only a result of exactly 1 means visited. Null, 0 and any count above 1 all give false.
        return count != null && count == 1L;
    }

    /**
     * Flip the favourite flag of a country by its ID; nothing is deleted.
     *
     * @param id The ID of the country to delete.
     */
    @Override
    public void toggleFavourite(long id) {
        this.queries.toggleFavourite(id);
    }

    /**
     * Set the favourite flag of a country by its ID.
     *
     * @param id      The ID of the country to update.
     * @param visited `true` to mark the country as visited, `false` to mark it as not visited.
     */
    @Override
    public void setFavourite(long id, boolean visited) {
        // setFavourite takes the flag first and the ID second, the reverse of this method's
        // parameters.
        this.queries.setFavourite(visited, id);
    }

    /**
     * Get the string and number pair stored for the given ID.
     *
     * @param id The ID to look up.
     * @return The pair, or null if there is no row.
     */
    @Override
    public kotlin.Pair<String, Long> getCountryCodeAndId(long id) {
        return (kotlin.Pair) this.queries.selectForVisitUpdate(id, CountryNameVisitsMapper.INSTANCE).executeAsOneOrNull();
    }

    /**
     * Observe country overlaps for a pair of user IDs.
     *
     * @param ids The pair of user IDs.
     * @return A `Flow` of [CountryOverlap] objects representing country overlaps.
     */
    @Override
    public Flow<List<CountryOverlap>> observeVisitCountryOverlaps(kotlin.Pair<Long, Long> ids) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ids, "userIds");
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.exceptCountries(((Number) ids.getFirst()).longValue(), ((Number) ids.getSecond()).longValue(), ExceptCountryOverlapMapper.INSTANCE)));
    }

    /**
     * Static so that the transaction body can call it with the outer instance. A null visits
     * counter is stored as 0.
     */
    public static final void insertCountry(CountryRepositoryImpl repository, long id, CountryResponse item) {
        CountryQueries countryQueries = repository.queries;
        Long visitsCounter = item.getVisitsCounter();
        // Argument order is counter, label, owner ID, then code.
        countryQueries.upsertCountry(visitsCounter != null ? visitsCounter.longValue() : 0L, item.getCountryLabel(), id, item.getCountryCode());
    }

    /**
     * Lets the transaction body read the private queries field.
     */
    public static final CountryQueries getQueries(CountryRepositoryImpl repository) {
        return repository.queries;
    }

    /**
     * Constructor for CountryRepositoryImpl.
     *
     * @param queries The instance of the CountryQueries database.
     */
    public CountryRepositoryImpl(CountryQueries queries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
        this.queries = queries;
    }
}
