/*
 * Fills the parameters of deleteCountriesNotIn: the user id first, then each country code in the
 * collection's iteration order, one code per placeholder.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteCountriesBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    final long userId;
    final Collection countryCodes;

    DeleteCountriesBinder(long userId, Collection countryCodes) {
        super(1);
        this.userId = userId;
        this.countryCodes = countryCodes;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        sqlPreparedStatement.bindLong(1, this.userId);
        // For example, with codes [FR, IT], FR goes to position 2 and IT to position 3, which
        // gives the size plus one parameters the statement declares.
        Iterator it = this.countryCodes.iterator();
        int i = 0;
        // Country codes follow the user id, starting at index 2
        int i2 = 2;
        while (true) {
            int i3 = i + 1;
            if (it.hasNext()) {
                Object next = it.next();
                // i counts the codes bound so far; it becomes negative only after int overflow,
                // which throwIndexOverflow reports by throwing.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each element is cast to String, so an element of any other type throws here.
                sqlPreparedStatement.bindString(i2, (String) next);
                i = i3;
                i2++;
            } else {
                return Unit.INSTANCE;
            }
        }
    }
}
