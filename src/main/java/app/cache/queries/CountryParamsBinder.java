/*
 * Binds insertName's three strings for either of its statements. The caller already orders them to
 * match each statement, so both variants bind first, second and third to 1, 2 and 3.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final public class CountryParamsBinder extends Lambda implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int variant;

    @Override
    public final Object invoke(Object receiver) {
        // Variant 0 serves the UPDATE with (visits, name, code), and variant 1 serves the INSERT
        // with (code, visits, name). Any other variant reaches throw null and throws a
        // NullPointerException.
        switch (variant) {
            case 0:
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                statement.bindString(1, (String) first);
                statement.bindString(2, (String) second);
                statement.bindString(3, (String) third);
                return Unit.INSTANCE;
            case 1:
                SqlPreparedStatement statement2 = (SqlPreparedStatement) receiver;
                statement2.bindString(1, (String) first);
                statement2.bindString(2, (String) second);
                statement2.bindString(3, (String) third);
                return Unit.INSTANCE;
        }
        throw null;
    }

    public CountryParamsBinder(int variant, Object first, Object second, Object third) {
        super(1);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
