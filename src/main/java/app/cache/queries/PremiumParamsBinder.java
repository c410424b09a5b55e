/*
 * Binds insertPair's values to its UPDATE: expire at 1 for premium_expire and plan at 2 for
 * premium_plan, in the order of the SET clause. Both may be null.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PremiumParamsBinder extends Lambda implements Function1 {

    final String expire;
    final String plan;

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindString(1, expire);
        statement.bindString(2, plan);
        return Unit.INSTANCE;
    }

    PremiumParamsBinder(String expire, String plan) {
        super(1);
        this.expire = expire;
        this.plan = plan;
    }
}
