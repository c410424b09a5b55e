/*
 * Carries one visit's values and binds them for either statement of insertVisit, so the same data
 * can update an existing visit and then insert it if it is missing. Only the layout differs: the
 * UPDATE needs its six SET values first and the two keys last, while the INSERT follows its column
 * list.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the eight values of insertVisit. The variant picks which of its two statements the values
 * are laid out for.
 */
public final class VisitInsertBinder extends Lambda implements Function1 {
    public final String comment;
    /**
     * Paired with serverId to find the visit in the UPDATE's WHERE clause.
     */
    public final long countryId;
    public final String dateAdd;
    public final String dateFrom;
    public final String dateTo;
    public final long serverId;
    public final String title;
    public final int variant;
    public final String visitType;

    /**
     * Keys come before the strings here, unlike insertVisit, which takes server_id and country
     * last.
     */
    public VisitInsertBinder(int variant, long serverId, long countryId, String date_add, String date_from, String date_to, String title, String comment, String visit_type) {
        super(1);
        this.variant = variant;
        this.serverId = serverId;
        this.countryId = countryId;
        this.dateAdd = date_add;
        this.dateFrom = date_from;
        this.dateTo = date_to;
        this.title = title;
        this.comment = comment;
        this.visitType = visit_type;
    }

    // Variant 0 binds the UPDATE statement, variant 1 the INSERT statement
    public final Object invoke(Object receiver) {
        int i = this.variant;
        if (i != 0) {
            if (i == 1) {
                SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                statement.bindLong(1, this.serverId);
                statement.bindLong(2, this.countryId);
                statement.bindString(3, this.dateAdd);
                statement.bindString(4, this.dateFrom);
                statement.bindString(5, this.dateTo);
                statement.bindString(6, this.title);
                statement.bindString(7, this.comment);
                statement.bindString(8, this.visitType);
                return Unit.INSTANCE;
            }
            // Other variants fail here with a NullPointerException.
            throw null;
        }
        SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
        statement.bindString(1, this.dateAdd);
        statement.bindString(2, this.dateFrom);
        statement.bindString(3, this.dateTo);
        statement.bindString(4, this.title);
        statement.bindString(5, this.comment);
        statement.bindString(6, this.visitType);
        // For server_id 12 in country 3, index 7 gets 12 and index 8 gets 3, matching WHERE
        // server_id = ? AND country_id = ?.
        statement.bindLong(7, this.serverId);
        statement.bindLong(8, this.countryId);
        return Unit.INSTANCE;
    }
}
