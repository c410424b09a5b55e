/*
 * Binds the three upsert values to a prepared statement in whichever placeholder order the index
 * selects. The same instance can bind repeatedly, because its fields are final.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the parameters of the subscription UPDATE statement (index 0)
 * or of the INSERT OR IGNORE statement (index 1).
 */
public final class UpdateSubscriptionBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    public final boolean subscribed;
    public final Object type;
    public final long userId;
    public final int index;

    @Override
    public final Unit invoke(final SqlPreparedStatement statement) {
        final int index = this.index;
        if (index == 0) {
            // Subscribed is stored as a number, so true binds 1 and false binds 0.
            statement.bindLong(1, this.subscribed ? 1L : 0L);
            statement.bindLong(2, this.userId);
            // The type is held as an Object, so a value that is not a String fails here with
            // ClassCastException.
            statement.bindString(3, (String) this.type);
            return Unit.INSTANCE;
        }
        if (index != 1) {
            // Throwing null raises a NullPointerException, so an index other than 0 or 1 binds
            // nothing.
            throw null;
        }
        // These are the same values as in the UPDATE, but in INSERT column order: user id, type,
        // then subscribed.
        statement.bindLong(1, this.userId);
        statement.bindString(2, (String) this.type);
        statement.bindLong(3, this.subscribed ? 1L : 0L);
        return Unit.INSTANCE;
    }

    public UpdateSubscriptionBinder(final int index, final long userId, final Object type, final boolean subscribed) {
        super(1);
        this.index = index;
        this.userId = userId;
        this.type = type;
        this.subscribed = subscribed;
    }
}
