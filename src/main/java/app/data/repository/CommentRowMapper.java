/*
 * Builds a Comment from an eight-column row. id, liked, likesTotal and spam are unboxed, so a NULL
 * in any of them throws. spam counts as true only when it equals 1, so a 2 gives false.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Comment;

import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Lambda;

final class CommentRowMapper extends Lambda<Comment> implements Function8<Long, String, String, String, String, Boolean, Long, Long, Comment> {
  public static final CommentRowMapper instance = new CommentRowMapper();

  CommentRowMapper() {
    super(8);
  }
  
  public final Comment invoke(Long id, String text, String date, String ownerName, String ownerPicture, Boolean liked, Long likesTotal, Long spam) {
    return new Comment(((Number)id).longValue(), text, date, ownerName, ownerPicture, liked.booleanValue(), ((Number)likesTotal).longValue(), (((Number)spam).longValue() == 1L));
  }
}
