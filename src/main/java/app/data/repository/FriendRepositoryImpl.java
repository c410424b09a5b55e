/*
 * Stores and observes friends through FriendQueries. getFriends turns selectFriendsScreen into a
 * Flow of Friend lists, mapped row by row with FriendMapper. insertFriends runs as one
 * transaction: it writes each FriendResponse with updateSettings, then passes the IDs of that same
 * list to deleteSettings. The static helpers give the transaction body access to the queries
 * field.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Friend;
import com.lorlatec.x.networking.model.FriendResponse;

import app.db.queries.FriendQueries;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements FriendRepository on top of FriendQueries. Friend rows are read and written through
 * the settings queries.
 */
public final class FriendRepositoryImpl implements FriendRepository {
    /**
     * Set once in the constructor and used for both reading and writing.
     */
    private final FriendQueries queries;

    @Override
    public Flow<List<Friend>> getFriends() {
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.selectFriendsScreen(FriendMapper.INSTANCE)));
    }

    @Override
    public int insertFriends(final List<FriendResponse> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        // Serves as the transaction body, so the write loop and the deleteSettings call belong to
        // one transaction over the same list.
        final class InsertFriendsTransaction extends Lambda implements Function1 {
            InsertFriendsTransaction() {
                super(1);
            }

            @Override
            public Object invoke(Object transaction) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.squareup.sqldelight.TransactionWithoutReturn) transaction, "$receiver");
                for (FriendResponse item : items) {
                    FriendRepositoryImpl.insertFriend(FriendRepositoryImpl.this, item);
                }

                FriendQueries friendQueries = FriendRepositoryImpl.getQueries(FriendRepositoryImpl.this);
                ArrayList<Long> ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                for (FriendResponse item : items) {
                    ids.add(Long.valueOf(item.getId()));
                }

                friendQueries.deleteSettings(ids);
                return Unit.INSTANCE;
            }
        }

        // The false argument is noEnclosing, so this call may also run inside an enclosing
        // transaction.
        this.queries.transaction(false, new InsertFriendsTransaction());
        // Returns the size of the input list, not a count of changed rows. An empty list returns 0
        // but still calls deleteSettings with an empty ID list.
        return items.size();
    }

    public static final void insertFriend(FriendRepositoryImpl repository, FriendResponse item) {
        FriendQueries friendQueries = repository.queries;
        String facebookId = item.getFacebookId();
        String pageId = item.getPageId();
        String name = item.getName();
        String picture = item.getPicture();
        Long totalCountries = item.getTotalCountries();
        // A null total is stored as 0; for example, a friend whose total visits is null is written
        // with 0.
        long countries = totalCountries != null ? totalCountries.longValue() : 0L;
        Long totalVisits = item.getTotalVisits();
        // The arguments are positional, and the ID comes last, after the two totals.
        friendQueries.updateSettings(facebookId, pageId, name, picture, countries, totalVisits != null ? totalVisits.longValue() : 0L, item.getId());
    }

    public static final FriendQueries getQueries(FriendRepositoryImpl repository) {
        return repository.queries;
    }

    public FriendRepositoryImpl(FriendQueries queries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
        this.queries = queries;
    }
}
