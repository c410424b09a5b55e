/*
 * Wraps CommentQueries for one country's comments. replaceComments runs upserts and a pruning
 * delete in one transaction. getCommentCount reads a value and deletes in one transaction, passing
 * the result out through a Ref. The other reads return null when no row exists, and
 * observeComments maps each row through CommentRowMapper into a Flow of lists.
 */
package app.data.repository;

import app.db.queries.CommentQueries;
import com.lorlatec.x.db.model.Comment;
import com.lorlatec.x.networking.model.CountryCommentResponse;
import com.squareup.sqldelight.TransactionWithoutReturn;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.Flow;

public final class CommentRepositoryImpl implements CommentRepository {
  private final CommentQueries queries;
  
  public CommentRepositoryImpl(CommentQueries queries) {
    this.queries = queries;
  }

  /**
   * Called once per item from ReplaceComments, inside its transaction.
   */
  private void insertComment(long countryId, CountryCommentResponse response) {
    // Argument order must match upsertComment: text, date, owner fields, liked, likes total, country,
    // then the comment id.
    queries.upsertComment(response.getText(), response.getDate(), response.getOwnerId(), response.getOwnerName(), response.getOwnerPicture(), response.getLiked(), response.getLikesTotal(), countryId, response.getId());
  }
  
  public void replaceComments(long countryId, List<CountryCommentResponse> items) {
    queries.transaction(false, new ReplaceComments(countryId, items));
  }
  
  public Long getCommentCount(long countryId) {
    // The transaction body cannot return a value, so it writes into this holder. The holder stays
    // null if getServerId finds no row.
    Ref.ObjectRef<Long> count = new Ref.ObjectRef<>();
    count.element = null;
    queries.transaction(false, new GetCommentCount(countryId, count));
    return count.element;
  }
  
  public Flow<List<Comment>> observeComments(long countryId) {
    return FlowQuery.mapToList(FlowQuery.toFlow(queries.getForCommentsList(countryId, CommentRowMapper.instance)));
  }
  
  public void setCommentLiked(long commentId, boolean liked) {
    // The flag is stored as a number: 1 for liked, 0 otherwise.
    queries.updateLikes(liked ? 1L : 0L, commentId);
  }
  
  public Long getLastCommentId(long countryId) {
    // Null when the query returns no row.
    return (Long)queries.getLastCommentId(countryId).executeAsOneOrNull();
  }
  
  public Long getCommentServerId(long countryId) {
    // Follows the same null-when-no-row rule, and is the same query that GetCommentCount reads.
    return (Long)queries.getServerId(countryId).executeAsOneOrNull();
  }
  
  private final class ReplaceComments extends Lambda<Unit> implements Function1<TransactionWithoutReturn, Unit> {
    private final long countryId;

    private final List<CountryCommentResponse> items;

    ReplaceComments(long countryId, List<CountryCommentResponse> items) {
      super(1);
      this.countryId = countryId;
      this.items = items;
    }

    /**
     * Inserts come first, then deleteCommentsNotIn gets the ids of these same items. An empty list inserts
     * nothing and passes an empty id list.
     */
    public final Unit invoke(TransactionWithoutReturn receiver) {
      for (CountryCommentResponse comments : this.items)
        insertComment(this.countryId, comments); 
      CommentQueries commentQueries = queries;
      // collectionSizeOrDefault gives the list's size, so the ArrayList is sized once. The ids
      // keep item order: items 5 and 7 are both upserted, then deleteCommentsNotIn gets [5, 7].
      List<Long> ids = new ArrayList<Long>(CollectionsKt.collectionSizeOrDefault(this.items, 10));
      for (CountryCommentResponse countryCommentResponse : this.items) {
        ids.add(Long.valueOf(countryCommentResponse.getId()));
      } 
      commentQueries.deleteCommentsNotIn(ids);
      return Unit.INSTANCE;
    }
  }
  
  private final class GetCommentCount extends Lambda<Unit> implements Function1<TransactionWithoutReturn, Unit> {
    private final long countryId;

    private final Ref.ObjectRef<Long> count;

    GetCommentCount(long countryId, Ref.ObjectRef<Long> count) {
      super(1);
      this.countryId = countryId;
      this.count = count;
    }

    public final Unit invoke(TransactionWithoutReturn receiver) {
      // Read before deleteComment, so the count reflects the rows as they were before the delete.
      this.count.element = (Long)queries.getServerId(this.countryId).executeAsOneOrNull();
      queries.deleteComment(this.countryId);
      return Unit.INSTANCE;
    }
  }
}
