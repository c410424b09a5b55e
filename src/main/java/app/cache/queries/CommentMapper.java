/*
 * Turns one row of the comment-list query into a caller-defined value. It reads eight columns by
 * position, checks that the non-nullable ones are present, converts the liked column to a Boolean
 * and hands all eight values to the wrapped eight-argument function.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CommentMapper<T> extends Lambda<T> implements Function1<SqlCursor, T> {
    final Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> mapper;

    @Override
    public T invoke(SqlCursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> rowMapper = this.mapper;
        Long id = cursor.getLong(0);
        // Intrinsics.checkNotNull throws a NullPointerException when the column is SQL NULL. The
        // four text columns below are passed on even when they are null.
        Intrinsics.checkNotNull(id);
        String body = cursor.getString(1);
        String date = cursor.getString(2);
        String ownerName = cursor.getString(3);
        String ownerPicture = cursor.getString(4);
        Long likedFlag = cursor.getLong(5);
        Intrinsics.checkNotNull(likedFlag);
        // Only a stored 1 counts as liked, so 0, 2 or -1 all give false.
        Boolean isLiked = likedFlag.longValue() == 1L;
        Long likesCount = cursor.getLong(6);
        Intrinsics.checkNotNull(likesCount);
        // Column 7 is the computed 1-or-0 owner flag from the list query. It reaches the mapper as
        // a Long and is not converted to a Boolean.
        Long ownedByAccount = cursor.getLong(7);
        Intrinsics.checkNotNull(ownedByAccount);
        return rowMapper.invoke(id, body, date, ownerName, ownerPicture, isLiked, likesCount, ownedByAccount);
    }

    CommentMapper(Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> mapper) {
        super(1);
        this.mapper = mapper;
    }
}
