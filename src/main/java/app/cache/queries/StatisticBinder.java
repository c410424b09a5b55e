/*
 * Binds five longs to parameters 1 through 5 of the StatisticTable upsert statements, in the order
 * they were passed to the constructor. Both variants bind identically, so the caller decides the
 * parameter order. upsertStatistic passes user_id last for the UPDATE, whose WHERE clause follows
 * four SET values, and first for the INSERT, whose column list starts with user_id.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StatisticBinder extends Lambda implements Function1 {
    public final long value1;
    public final long value2;
    public final long value3;
    public final long value4;
    public final long value5;
    /**
     * Selects the branch taken in invoke; only 0 and 1 are handled.
     */
    public final int variant;

    public StatisticBinder(int variant, long value1, long value2, long value3, long value4, long value5) {
        super(1);
        this.variant = variant;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    // Variant 0 serves the UPDATE statement, variant 1 the INSERT; the values arrive already in parameter order
    @Override
    public final Object invoke(Object receiver) {
        SqlPreparedStatement statement;
        switch (this.variant) {
            case 0:
                statement = (SqlPreparedStatement) receiver;
                statement.bindLong(1, this.value1);
                statement.bindLong(2, this.value2);
                statement.bindLong(3, this.value3);
                statement.bindLong(4, this.value4);
                statement.bindLong(5, this.value5);
                return Unit.INSTANCE;
            case 1:
                statement = (SqlPreparedStatement) receiver;
                statement.bindLong(1, this.value1);
                statement.bindLong(2, this.value2);
                statement.bindLong(3, this.value3);
                statement.bindLong(4, this.value4);
                statement.bindLong(5, this.value5);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 ends in a NullPointerException from throw null.
            default:
                throw null;
        }
    }

}
