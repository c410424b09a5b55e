/*
 * Holds the RegionTable statements and the lists of live queries that writes must re-run.
 * insertVisitRegion writes with an UPDATE and then an INSERT OR IGNORE, and afterwards notifies.
 * selectForTripByServerId returns a ServerRegionQuery, an inner query that runs its SELECT through
 * this class's driver each time it executes and is tied to serverRegionQueries.
 */
package app.cache.queries;

import androidx.annotation.NonNull;
import app.db.queries.RegionQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Statements on RegionTable. insertVisitRegion notifies this class's four lists plus the region-visit and
 * region-trip lists of the transactions helper.
 */
final
class RegionQueriesImpl extends TransacterImpl implements RegionQueries {
    /**
     * Read only inside the notify lambda, to reach this class's lists and the visit queries'
     * lists.
     */
    private final AppDatabase database;
    private final SqlDriver driver;
    /**
     * Each list holds the live queries of one statement. Handing a list to notifyQueries makes
     * those queries re-run.
     */
    private final List<Query<?>> tripRegionQueries;
    private final List<Query<?>> regionQueries;
    private final List<Query<?>> serverRegionQueries;
    private final List<Query<?>> visitRegionQueries;


    @Override
    public <T> Query<T> selectForTripByServerId(long serverId, @NonNull Function2<? super String, ? super String, ? extends T> mapper) {
        // Each call builds a new query bound to serverId. Which visit it reads is settled when it
        // executes, not when it is created.
        return new ServerRegionQuery(serverId, new RegionCursorMapper(mapper));
    }

    /**
     * CopyOnWriteArrayList lets a query join or leave a list while a notify iterates over it.
     */
    public RegionQueriesImpl(@NonNull AppDatabase database, @NonNull SqlDriver driver) {
        super(driver);
        this.database = database;
        this.driver = driver;

        tripRegionQueries = new CopyOnWriteArrayList<>();
        regionQueries = new CopyOnWriteArrayList<>();
        serverRegionQueries = new CopyOnWriteArrayList<>();
        visitRegionQueries = new CopyOnWriteArrayList<>();
    }

    AppDatabase getDatabase() {
        return this.database;
    }

    /**
     * Used by ServerRegionQuery.execute to run its SELECT.
     */
    SqlDriver getDriver() {
        return this.driver;
    }

    public List<Query<?>> getServerRegionQueries() {
        return this.serverRegionQueries;
    }

    public List<Query<?>> getVisitRegionQueries() {
        return this.visitRegionQueries;
    }

    public List<Query<?>> getTripRegionQueries() {
        return this.tripRegionQueries;
    }

    public List<Query<?>> getRegionQueries() {
        return this.regionQueries;
    }

    /**
     * The UPDATE passes no identifier because its SQL text changes with visitId between the IS and
     * = forms. The INSERT keeps a fixed identifier because its text never changes.
     */
    @Override
    public void insertVisitRegion(
            String admCode,
            String name,
            long serverId,
            Long visitId
    ) {
        // a null visit id only matches with IS, not with =
        driver.execute(null, StringsKt.trimMargin(
                "\n    |UPDATE RegionTable\n" +
                        "    |SET adm_code= ?,\n" +
                        "    |    name = ?\n" +
                        "    |WHERE server_id = ? AND visit_id " + ((visitId == null) ? "IS" : "=") + " ?\n" +
                        "    ", "|"), 4, new RegionParamsBinder(0,
                serverId,
                admCode,
                name,
                visitId)
        );

        // Runs after the UPDATE and adds the row when nothing matched. SQLite skips the insert if
        // it breaks a constraint. Example: calling again with the same server, the same visit and
        // a new name changes the name through the UPDATE.
        driver.execute(65660001,
                "INSERT OR IGNORE\n" +
                        "INTO RegionTable(\n" +
                        "    server_id,\n" +
                        "    visit_id,\n" +
                        "    adm_code,\n" +
                        "    name\n" +
                        ")\n" +
                        "VALUES (?, ?, ?, ?)",
                4, new RegionParamsBinder(1,
                        serverId,
                        visitId,
                        admCode,
                        name));
        class AffectedQueries extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Joins the four region lists, then the visit queries' country-region and server
                // lists. Each plus returns a new list, so the stored lists stay unchanged.
                return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(getDatabase().getRegionQueriesImpl().getTripRegionQueries(), getDatabase().getRegionQueriesImpl().getRegionQueries()), getDatabase().getRegionQueriesImpl().getServerRegionQueries()), getDatabase().getRegionQueriesImpl().getVisitRegionQueries()), getDatabase().getVisitQueriesImpl().getCountryRegionQueries()), getDatabase().getVisitQueriesImpl().getServerQueries());
            }

            AffectedQueries() {
                super(0);
            }
        }
        // The lists are only read when notifyQueries invokes the lambda.
        notifyQueries(-795461521, new  AffectedQueries());
    }

    /**
     * Reads the RegionTable rows for a server's visit. It lives in serverRegionQueries, so
     * insertVisitRegion refreshes it.
     */
    private final
    class ServerRegionQuery<T> extends Query<T> {
        public final long serverId;

        public ServerRegionQuery(long serverId, @NonNull Function1<? super SqlCursor, ? extends T> mapper) {
            super(serverRegionQueries, mapper);
            this.serverId = serverId;
        }

        @Override
        public SqlCursor execute() {
            // Rebuilt on every execute. It binds the outer query's serverId as the only parameter.
            final class ServerIdBinder extends Lambda implements Function1 {
                @Override
                public Object invoke(Object receiver) {
                    SqlPreparedStatement statement = (SqlPreparedStatement) receiver;
                    statement.bindLong(1, serverId);
                    return Unit.INSTANCE;
                }

                ServerIdBinder() {
                    super(1);
                }
            }
            // Example: serverId 7 selects the VisitTable id whose server_id is 7 and returns that
            // visit's regions. With no such visit the subquery is NULL, visit_id = NULL matches
            // nothing, and the result is empty.
            return getDriver().executeQuery(859699197,
                    "SELECT name, adm_code\n" +
                            "FROM RegionTable\n" +
                            "WHERE visit_id = ("
                            + "\n            SELECT id"
                            + "\n            FROM VisitTable"
                            + "\n            WHERE server_id = ?"
                            + "\n            )",
                    1, new ServerIdBinder());
        }

        /**
         * Returns the same file-and-statement label form that QueryKt.Query receives for the other
         * queries.
         */
        @Override
        public String toString() {
            return "RegionTable.sq:selectForTripByServerId";
        }
    }
}
