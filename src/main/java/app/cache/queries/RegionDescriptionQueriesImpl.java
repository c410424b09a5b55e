/*
 * Runs the RegionDescriptionTable statements over a SqlDriver and keeps five thread-safe lists of
 * Query objects that watch this table. The two select methods return Query subclasses. Each one
 * holds its argument, runs SQL only when execute is called and is tied to one list; rowsCount
 * builds its Query from the count list. insertRegionDescription writes a row, then notifyQueries
 * walks all five lists through AllQueryLists so that every registered query re-runs. Transaction
 * handling comes from TransacterImpl over the same driver.
 */
package app.cache.queries;

import app.db.queries.RegionDescriptionQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class RegionDescriptionQueriesImpl extends TransacterImpl implements RegionDescriptionQueries {
  // Every query list that has to be refreshed after an insert into RegionDescriptionTable
  private final class AllQueryLists extends Lambda<List<Query<?>>> implements Function0<List<Query<?>>> {
    AllQueryLists() {
      super(0);
    }

    /**
     * Joins the five lists in a fixed order. A query registered in any of them is notified after
     * insertRegionDescription.
     */
    public final List<Query<?>> invoke() {
      // The lists are read through database.getRegionDescriptionQueriesImpl() rather than this, so
      // they belong to the instance the AppDatabase hands out. Each plus builds a new list, which
      // gives a snapshot at notify time.
      return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(database.getRegionDescriptionQueriesImpl().getRegionQueries(), database.getRegionDescriptionQueriesImpl().getAllRegionsDescQueries()), database.getRegionDescriptionQueriesImpl().getRegionsCodeQueries()), database.getRegionDescriptionQueriesImpl().getVisitRegionsQueries()), database.getRegionDescriptionQueriesImpl().getCountQueries());
    }
  }

  private final AppDatabase database;
  
  private final SqlDriver driver;
  
  /**
   * CopyOnWriteArrayList lets queries be added or removed while a notify pass is iterating over
   * the list.
   */
  private final List<Query<?>> regionQueries;
  
  private final List<Query<?>> allRegionsDescQueries;
  
  private final List<Query<?>> regionsCodeQueries;
  
  private final List<Query<?>> visitRegionsQueries;
  
  private final List<Query<?>> countQueries;
  
  public final List<Query<?>> getRegionsCodeQueries() {
    return this.regionsCodeQueries;
  }
  
  public final List<Query<?>> getCountQueries() {
    return this.countQueries;
  }
  
  public final List<Query<?>> getAllRegionsDescQueries() {
    return this.allRegionsDescQueries;
  }
  
  public final List<Query<?>> getVisitRegionsQueries() {
    return this.visitRegionsQueries;
  }
  
  public final List<Query<?>> getRegionQueries() {
    return this.regionQueries;
  }
  
  @Override
  public <T> Query<T> selectAllRegionsDesc(String code, Function2<? super String, ? super String, ? extends T> mapper) {
    // Wraps mapper so it receives name and adm_code, and ties the query to allRegionsDescQueries,
    // which an insert notifies.
    return new RegionByCodeQuery<>(code, new RegionDescMapper<>(mapper));
  }
  
  @Override
  public Query<Long> rowsCount() {
    // Registered on countQueries, so an insertRegionDescription re-runs this count for anyone observing it.
    return QueryKt.Query(-844648220, this.countQueries, this.driver, "RegionDescriptionTable.sq", "rowsCount", "SELECT COUNT(*)\nFROM RegionDescriptionTable", RowCountMapper.instance);
  }
  
  @Override
  public void insertRegionDescription(String region_id, String adm_a3, String admin_id, String adm_code, String code_hasc, String gn_name, String latitude, String longitude, String name, String name_alt, String postal, String idcountries, String code) {
    // INSERT OR REPLACE turns a clash on a unique key into a replacement of the old row. The 13
    // passed here must equal both the placeholder count and the highest index RegionInsertBinder
    // binds.
    this.driver.execute(1321434182, "INSERT OR REPLACE\nINTO RegionDescriptionTable(\n    region_id,\n    adm_a3,\n    admin_id,\n    adm_code,\n    code_hasc,\n    gn_name,\n    latitude,\n    longitude,\n    name,\n    name_alt,\n    postal,\n    idcountries,\n    code\n)\nVALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", 13, new RegionInsertBinder(region_id, adm_a3, admin_id, adm_code, code_hasc, gn_name, latitude, longitude, name, name_alt, postal, idcountries, code));
    // The notification follows the write so that observers re-query and see the new row. It
    // carries the same identifier as the execute call.
    notifyQueries(1321434182, new AllQueryLists());
  }
  
  @Override
  public <T> Query<T> selectAllRegionsDescForVisit(long visitServerId, Function2<? super String, ? super String, ? extends T> mapper) {
    // Ties the query to visitRegionsQueries and wraps mapper so it receives the name and adm_code
    // of regions in the visit's country.
    return new VisitRegionsQuery<>(visitServerId, new VisitRegionDescMapper<>(mapper));
  }
  
  public RegionDescriptionQueriesImpl(AppDatabase database, SqlDriver driver) {
    super(driver);
    this.database = database;
    this.driver = driver;
    // All five lists start empty, so an insert made before any query has registered notifies no
    // one.
    this.regionQueries = new CopyOnWriteArrayList<Query<?>>();
    this.allRegionsDescQueries = new CopyOnWriteArrayList<Query<?>>();
    this.regionsCodeQueries = new CopyOnWriteArrayList<Query<?>>();
    this.visitRegionsQueries = new CopyOnWriteArrayList<Query<?>>();
    this.countQueries = new CopyOnWriteArrayList<Query<?>>();
  }
  
  private final class RegionByCodeQuery<T> extends Query<T> {
    public final String code;
    
    public RegionByCodeQuery(String code, Function1<? super SqlCursor, ? extends T> mapper) {
      super(RegionDescriptionQueriesImpl.this.getAllRegionsDescQueries(), mapper);
      this.code = code;
    }
    
    public String toString() {
      return "RegionDescriptionTable.sq:selectAllRegionsDesc";
    }
    
    @Override
    public SqlCursor execute() {
      // A null code has to be matched with IS instead of =
      return driver.executeQuery(null, StringsKt.trimMargin("\n    |SELECT name, adm_code\n    |FROM RegionDescriptionTable\n    |WHERE code " + ((this.code == null) ? "IS" : "=") + " ?\n    ", "|"), 1, new CodeBinder());
    }
    
    private final class CodeBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
      CodeBinder() {
        super(1);
      }

      public final Unit invoke(SqlPreparedStatement receiver) {
        // Binds code to the single placeholder; under IS, a null code matches the rows whose code
        // is NULL.
        receiver.bindString(1, RegionByCodeQuery.this.code);
        return Unit.INSTANCE;
      }
    }
  }
  
  private final class VisitRegionsQuery<T> extends Query<T> {
    public final long visitServerId;
    
    public VisitRegionsQuery(long visitServerId, Function1<? super SqlCursor, ? extends T> mapper) {
      super(RegionDescriptionQueriesImpl.this.getVisitRegionsQueries(), mapper);
      this.visitServerId = visitServerId;
    }
    
    public String toString() {
      return "RegionDescriptionTable.sq:selectAllRegionsDescForVisit";
    }
    
    @Override
    public SqlCursor execute() {
      // Follows server_id to VisitTable.country_id, then to CountryTable.country_code, then
      // matches region rows by code. If no visit or country matches, the inner select yields NULL
      // and the comparison selects no rows.
      return driver.executeQuery(Integer.valueOf(-1271096033), "SELECT name, adm_code\nFROM RegionDescriptionTable\nWHERE code = (\n        SELECT country_code\n        FROM CountryTable\n        WHERE id = (\n            SELECT country_id\n            FROM VisitTable\n            WHERE server_id = ?\n        )\n)", 1, new VisitServerIdBinder());
    }
    
    private final class VisitServerIdBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
      VisitServerIdBinder() {
        super(1);
      }

      public final Unit invoke(SqlPreparedStatement receiver) {
        receiver.bindLong(1, VisitRegionsQuery.this.visitServerId);
        return Unit.INSTANCE;
      }
    }
  }
}
