/*
 * Declares comment storage per country: a Flow of comments, a like toggle, bulk replacement from
 * server responses, and lookups that return nullable Longs.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Comment;
import com.lorlatec.x.networking.model.CountryCommentResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface CommentRepository {
  Flow<List<Comment>> observeComments(long countryId);
  
  void setCommentLiked(long commentId, boolean liked);
  
  void replaceComments(long countryId, List<CountryCommentResponse> items);
  
  Long getCommentCount(long countryId);
  
  Long getLastCommentId(long countryId);
  
  Long getCommentServerId(long countryId);
}
