/*
 * Fills the four parameters of the two upsertCountry statements from one set of fields, placing
 * them by variant.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds either statement of upsertCountry. What each field holds depends on variant.
 */
public final class CountryUpdateBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
    // 0 binds the UPDATE statement, 1 binds the INSERT OR IGNORE statement
    public final int variant;
    /**
     * Holds visitsCounter for variant 0 and userId for variant 1.
     */
    public final long first;
    /**
     * Holds userId for variant 0 and visitsCounter for variant 1.
     */
    public final long second;
    /**
     * Holds the country label for variant 0 and the country code for variant 1; it is typed Object
     * and cast to String when bound.
     */
    public final Object firstText;
    /**
     * Holds the country code for variant 0 and the country label for variant 1.
     */
    public final Object secondText;

    public CountryUpdateBinder(int variant, long first, long second, Object firstText, Object secondText) {
        super(1);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final Unit invoke(SqlPreparedStatement sqlPreparedStatement) {
        int i = this.variant;
        if (i == 0) {
            // Binds visitsCounter, label, userId, code, the order of the UPDATE's SET and WHERE
            // clauses.
            sqlPreparedStatement.bindLong(1, this.first);
            sqlPreparedStatement.bindString(2, (String) this.firstText);
            sqlPreparedStatement.bindLong(3, this.second);
            sqlPreparedStatement.bindString(4, (String) this.secondText);
            return Unit.INSTANCE;
        } else if (i != 1) {
            // Any other variant throws a NullPointerException before anything is bound.
            throw null;
        } else {
            // Binds userId, code, label, visitsCounter, the order of the INSERT column list.
            sqlPreparedStatement.bindLong(1, this.first);
            sqlPreparedStatement.bindString(2, (String) this.firstText);
            sqlPreparedStatement.bindString(3, (String) this.secondText);
            sqlPreparedStatement.bindLong(4, this.second);
            return Unit.INSTANCE;
        }
    }
}
