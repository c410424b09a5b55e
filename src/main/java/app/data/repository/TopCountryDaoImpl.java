/*
 * replaceTopCountries writes each response row with insertName, then deletes stored countries
 * whose code is absent, all inside one transaction of the shared TopCountryQueries.
 * getTopCountries observes queryNames as a Flow of mapped TopCountry lists. The inner transaction
 * block reaches the queries field through the two static helpers, which take the instance as an
 * argument.
 */
package app.data.repository;

import com.lorlatec.x.db.model.TopCountry;
import com.lorlatec.x.networking.model.TopCountryResponse;

import java.util.ArrayList;
import java.util.List;

import app.db.queries.TopCountryQueries;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;

/**
 * Stores the top countries through TopCountryQueries and reads them back as a Flow.
 */
public final class TopCountryDaoImpl implements TopCountryDao {
    private final TopCountryQueries queries;

    public static final void insertTopCountry(final TopCountryDaoImpl queries,
                                              final TopCountryResponse item) {
        // Values go in the order visits, name, code expected by insertName.
        queries.queries.insertName(item.getVisits(), item.getName(), item.getCode());
    }

    public TopCountryDaoImpl(TopCountryQueries queries) {
        this.queries = queries;
    }

    public static final TopCountryQueries getQueries(final TopCountryDaoImpl queries) {
        return queries.queries;
    }

    @Override
    public int replaceTopCountries(final List<TopCountryResponse> items) {
        // Inserts the given countries and removes every stored country not among them.
        final class ReplaceTopCountriesBlock extends Lambda implements Function1 {
            ReplaceTopCountriesBlock() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                for (final TopCountryResponse item : items) {
                    insertTopCountry(TopCountryDaoImpl.this, item);
                }
                final TopCountryQueries queries = getQueries(TopCountryDaoImpl.this);
                // collectionSizeOrDefault gives items.size() for a List, so codes is sized
                // exactly; 10 is only a fallback for non-collections.
                final ArrayList<String> codes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (final TopCountryResponse item : items) {
                    codes.add(item.getCode());
                }
                queries.deleteTopCountriesNotIn(codes);
                return Unit.INSTANCE;
            }
        }
        // With noEnclosing false, the block may join an enclosing transaction, and the inserts and
        // the delete commit together.
        queries.transaction(false, new ReplaceTopCountriesBlock());
        // Returns how many responses were given, not how many rows changed.
        return items.size();
    }

    @Override
    public Flow<List<TopCountry>> getTopCountries() {
        return FlowQuery.mapToList(FlowQuery.toFlow(queries.queryNames(TopCountryMapper.INSTANCE)));
    }
}
