package app.data.repository;

import com.lorlatec.x.db.model.TopTraveler;
import com.lorlatec.x.networking.model.TopTravelerResponse;

import java.util.ArrayList;
import java.util.List;

import app.db.queries.TopTravelerQueries;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;

/**
 * Stores the top travelers through TopTravelerQueries and reads them back as a Flow.
 */
public final class TopTravelerDaoImpl implements TopTravelerDao {
    private final TopTravelerQueries queries;

    public static final void insertTopTraveler(final TopTravelerDaoImpl queries,
                                               final TopTravelerResponse item) {
        // The id goes last, after the travel stars place, to match the parameter order of
        // upsertTopTraveler.
        queries.queries.upsertTopTraveler(item.getFbId(), item.getPageId(), item.getName(),
                item.getPicture(), item.getCountriesCounter(), item.getVisitsCounter(),
                item.getTravelStarsPlace(),
                item.getId());
    }

    public TopTravelerDaoImpl(TopTravelerQueries queries) {
        this.queries = queries;
    }

    public static final TopTravelerQueries getQueries(final TopTravelerDaoImpl queries) {
        return queries.queries;
    }

    @Override
    public int replaceTopTravelers(final List<TopTravelerResponse> items) {
        // Inserts the given travelers and removes every stored traveler not among them.
        final class ReplaceTopTravelersBlock extends Lambda implements Function1 {
            ReplaceTopTravelersBlock() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                for (final TopTravelerResponse item : items) {
                    insertTopTraveler(TopTravelerDaoImpl.this, item);
                }
                final TopTravelerQueries queries = getQueries(TopTravelerDaoImpl.this);
                // The list is presized to items.size(); the default 10 applies only to iterables
                // that are not collections.
                final ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (final TopTravelerResponse item : items) {
                    // Ids are boxed to Long, because deleteTopTravelersNotIn takes a list of Long.
                    ids.add(Long.valueOf(item.getId()));
                }
                queries.deleteTopTravelersNotIn(ids);
                return Unit.INSTANCE;
            }
        }
        // All inserts and the delete run inside one transaction block.
        queries.transaction(false, new ReplaceTopTravelersBlock());
        // The count is the input size, even when some rows were already stored.
        return items.size();
    }

    @Override
    public Flow<List<TopTraveler>> getTopTravelers() {
        return FlowQuery.mapToList(FlowQuery.toFlow(queries.selectForPresentation(TopTravelerMapper.INSTANCE)));
    }
}
