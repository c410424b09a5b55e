package app.cache.queries;

import db.queries.TransacterImpl;
import d.e.a.j.SqlDriver;

/**
 * Adds nothing beyond TransacterImpl; no queries are defined here.
 */
final class RegionDatabaseImpl extends TransacterImpl implements d.e.a.e_2 {
  private final SqlDriver driver;
  
  public RegionDatabaseImpl(AppDatabase database, SqlDriver driver) {
    super(driver);
    this.driver = driver;
  }
}
