/*
 * Binds every code of the collection, in iteration order, to the consecutive placeholders of
 * deleteTopCountriesNotIn's NOT IN list, which was sized by code.size().
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

final
class CodeListBinder extends Lambda implements Function1 {
    final Collection codes;

    @Override
    public Object invoke(Object receiver) {
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        Iterator iterator = codes.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object value = iterator.next();
            int index2 = index + 1;
            // Example: codes [A, B] bind A at 1 and B at 2. The counter only goes negative after
            // passing Integer.MAX_VALUE, and that case throws through throwIndexOverflow instead
            // of binding.
            if (index >= 0) {
                statement.bindString(index + 1, (String) value);
                index = index2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    CodeListBinder(Collection codes) {
        super(1);
        this.codes = codes;
    }
}
