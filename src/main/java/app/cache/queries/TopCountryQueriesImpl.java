/*
 * Holds the TopCountryTable statements and three lists of live queries. queryNames reads every
 * row; deleteTopCountriesNotIn drops rows whose code is not in a given collection; insertName
 * updates a row by code or adds it. Both writes notify all three lists, so any query tied to one
 * of them re-runs after either write.
 */
package app.cache.queries;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.db.queries.TopCountryQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

final class TopCountryQueriesImpl extends TransacterImpl implements TopCountryQueries {
    /**
     * Read only by the notify lambdas, to reach the lists through AppDatabase.
     */
    private final AppDatabase database;
    private final SqlDriver driver;
    /**
     * Every write in this class notifies all three lists.
     */
    private final List<Query<?>> countryQueries;
    private final List<Query<?>> visitCountryQueries;
    private final List<Query<?>> screenQueries;


    /**
     * CopyOnWriteArrayList lets a query join or leave a list while a notify iterates over it.
     */
    public TopCountryQueriesImpl(@NonNull AppDatabase database, @NonNull SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;

        countryQueries = new CopyOnWriteArrayList<>();
        visitCountryQueries = new CopyOnWriteArrayList<>();
        screenQueries = new CopyOnWriteArrayList<>();
    }

    AppDatabase getDatabase() {
        return this.database;
    }

    public List<Query<?>> getVisitCountryQueries() {
        return this.visitCountryQueries;
    }


    /**
     * Registered in screenQueries, so deleteTopCountriesNotIn and insertName both make it re-run. The mapper
     * gets code, name and visits in column order.
     */
    @Override
    public <T> Query<T> queryNames(@NonNull Function3<? super String, ? super String, ? super String, ? extends T> mapper) {
        return QueryKt.Query(1524555708,
                screenQueries, driver,
                "TopCountryTable.sq", "selectForScreen", "SELECT code, name, visits\n" +
                        "FROM TopCountryTable",
                new CountryCursorMapper(mapper));
    }

    public List<Query<?>> getCountryQueries() {
        return this.countryQueries;
    }

    public List<Query<?>> getScreenQueries() {
        return this.screenQueries;
    }

    @Override
    public void deleteTopCountriesNotIn(@NonNull Collection<String> code) {

        // Builds one placeholder per code. Example: three codes give three placeholders, which
        // CodeListBinder binds at 1 to 3.
        String codeIndexes = createArguments(code.size());
        // No identifier is passed because the SQL text changes with the number of codes. The
        // parameter count given is code.size(), matching what the binder binds.
        driver.execute(null, StringsKt.trimMargin("\n    |DELETE FROM TopCountryTable\n    |WHERE code NOT IN " + codeIndexes + "\n    ", "|"), code.size(), new CodeListBinder(code));
        class AffectedQueries extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Joins countryQueries, visitCountryQueries and screenQueries. plus returns new
                // lists, so the stored ones stay unchanged.
                return CollectionsKt.plus(CollectionsKt.plus(getDatabase().getTopCountryQueriesImpl().getCountryQueries(), getDatabase().getTopCountryQueriesImpl().getVisitCountryQueries()), getDatabase().getTopCountryQueriesImpl().getScreenQueries());
            }

            AffectedQueries() {
                super(0);
            }
        }

        // The lambda is only evaluated when notifyQueries invokes it.
        notifyQueries(-376861217, new AffectedQueries());
    }

    /**
     * Parameters arrive as visits, name, code, and each statement's binder gets them reordered to
     * match its placeholders.
     */
    @Override
    public void insertName(@Nullable String visits, @Nullable String name, @NonNull String code) {
        // Changes the row with this code if one exists, and otherwise changes nothing.
        driver.execute(-2009375117, "UPDATE TopCountryTable\n" +
                "SET visits = ?,\n" +
                "    name = ?\n" +
                "WHERE code = ?", 3, new CountryParamsBinder(0, visits, name, code));
        // Then adds the row when it is missing; SQLite skips the insert if it breaks a constraint.
        // Example: a first call for code X inserts it, and a second call with new visits changes
        // visits through the UPDATE above.
        driver.execute(-2009375116, "INSERT OR IGNORE\n" +
                "INTO TopCountryTable(\n" +
                "    code,\n" +
                "    visits,\n" +
                "    name\n" +
                ")\n" +
                "VALUES (?, ?, ?)", 3, new CountryParamsBinder(1, code, visits, name));

        final class AffectedQueries2 extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Same three lists as deleteTopCountriesNotIn.
                return CollectionsKt.plus(CollectionsKt.plus(getDatabase().getTopCountryQueriesImpl().getCountryQueries(), getDatabase().getTopCountryQueriesImpl().getVisitCountryQueries()), getDatabase().getTopCountryQueriesImpl().getScreenQueries());
            }

            AffectedQueries2() {
                super(0);
            }
        }

        // Notified after both statements have run.
        notifyQueries(2031426370, new AffectedQueries2());
    }
}
