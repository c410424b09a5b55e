/*
 * Provides transaction support over the given SqlDriver by passing it to TransacterImpl and
 * keeping its own reference to it.
 */
package app.cache.queries;

import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

final class RegionDatabaseImpl extends TransacterImpl implements com.squareup.sqldelight.Transacter {
  private final SqlDriver driver;
  
  public RegionDatabaseImpl(AppDatabase database, SqlDriver driver) {
    super(driver);
    this.driver = driver;
  }
}
