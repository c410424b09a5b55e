package app.cache.queries;

import d.e.a.j.SqlPreparedStatement;
import kotlin.C.b.Function1;
import kotlin.C.c.Lambda;
import kotlin.Unit;

/**
 * Binds expire at 1 and plan at 2, the order of the SET clause in insertPair. Either may be null.
 */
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
