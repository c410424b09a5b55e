package app.data.repository;

import com.lorlatec.x.db.model.Region;
import com.lorlatec.geo.domain.model.RegionDescription;

import app.db.queries.RegionDescriptionQueries;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlinx.coroutines.flow.Flow;

/**
 * The `RegionRepositoryImpl` class implements the `RegionRepository` interface on top of
 * [RegionDescriptionQueries].
 */
public final class RegionRepositoryImpl implements RegionRepository {
    private final RegionDescriptionQueries queries;

    /**
     * Insert regions in one transaction.
     *
     * @param items The [RegionDescription] objects to insert.
     * @return The number of regions inserted.
     */
    @Override
    public int insertRegions(final List<RegionDescription> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        // Runs as the transaction body. It only inserts, in list order. Unlike the country and
        // friend writes, no regions are deleted here.
        final class InsertRegionsTransaction extends Lambda implements Function1 {
            InsertRegionsTransaction() {
                super(1);
            }

            @Override
            public Object invoke(Object transaction) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.squareup.sqldelight.TransactionWithoutReturn) transaction, "$receiver");
                for (RegionDescription item : items) {
                    RegionRepositoryImpl.insertRegion(RegionRepositoryImpl.this, item);
                }

                return Unit.INSTANCE;
            }
        }

        this.queries.transaction(false, new InsertRegionsTransaction());
        // Returns the size of the input list, not the number of rows actually written.
        return items.size();
    }

    /**
     * Get the total number of regions.
     *
     * @return The total number of regions.
     */
    @Override
    public long getRegionCount() {
        Number count = (Number) this.queries.rowsCount().executeAsOne();
        // The count is unboxed through Number, so a null result would throw NullPointerException.
        return count.longValue();
    }

    /**
     * Get regions by their country ID.
     *
     * @param id The ID of the country to retrieve regions for.
     * @return A Flow of regions matching the country ID.
     */
    @Override
    public Flow<List<Region>> getRegions(long id) {
        // Rows go through VisitRegionMapper, while getRegionsByCountry uses RegionMapper. Both build a
        // Region from a code and a name.
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.selectAllRegionsDescForVisit(id, VisitRegionMapper.INSTANCE)));
    }

    /**
     * Get regions by their country code.
     *
     * @param countryCode The code of the country to retrieve regions for.
     * @return A Flow of regions matching the country code.
     */
    @Override
    public Flow<List<Region>> getRegionsByCountry(String countryCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.selectAllRegionsDesc(countryCode, RegionMapper.INSTANCE)));
    }

    /**
     * Static so that the transaction body can call it with the outer instance.
     */
    public static final void insertRegion(RegionRepositoryImpl repository, RegionDescription item) {
        // Thirteen positional arguments. The order must match insertRegionDescription, e.g. latitude before
        // longitude and countryId before code.
        repository.queries.insertRegionDescription(item.getId(), item.getAdmA3(), item.getAdminId(), item.getAdmCode(), item.getCodeHasc(), item.getGnName(),
                item.getLatitude(), item.getLongitude(), item.getName(), item.getNameAlt(), item.getPostal(), item.getCountryId(),
                item.getCode());
    }

    /**
     * Constructor for RegionRepositoryImpl.
     *
     * @param queries The instance of the RegionDescriptionQueries database.
     */
    public RegionRepositoryImpl(RegionDescriptionQueries queries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
        this.queries = queries;
    }
}
