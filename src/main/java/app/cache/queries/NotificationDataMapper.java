/*
 * Maps a notification cursor row to the String in its first column, which is the only column
 * selectNotificationScreen selects; that query reuses the one shared INSTANCE.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotificationDataMapper extends Lambda implements Function1 {
    public static final NotificationDataMapper INSTANCE;

    @Override
    public final Object invoke(Object receiver) {
        SqlCursor cursor = (SqlCursor) receiver;
        String data = cursor.getString(0);
        // A NULL data value throws NullPointerException here instead of being returned as null.
        Intrinsics.checkNotNull(data);
        return data;
    }

    NotificationDataMapper() {
        super(1);
    }

    static {
        NotificationDataMapper instance = new NotificationDataMapper();
        INSTANCE = instance;
    }
}
