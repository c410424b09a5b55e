package app.data.repository;

import com.lorlatec.x.db.model.Friend;
import com.lorlatec.x.networking.model.FriendResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `FriendRepository` interface defines functions for storing and observing friends.
 */
public interface FriendRepository {

    /**
     * Get a flow of friends.
     *
     * @return A Flow of friends.
     */
    public Flow<List<Friend>> getFriends();

    /**
     * Insert a list of FriendResponse objects.
     *
     * @param friends The list of FriendResponse objects to insert.
     * @return The number of items.
     */
    public int insertFriends(final List<FriendResponse> friends);
}
