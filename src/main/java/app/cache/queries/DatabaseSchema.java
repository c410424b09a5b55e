/*
 * Exposes a TransacterImpl over the given driver. Only the driver is kept, and the AppDatabase
 * argument is not stored.
 */
package app.cache.queries;

import androidx.annotation.NonNull;
import com.squareup.sqldelight.Transacter;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

final class DatabaseSchema extends TransacterImpl implements Transacter {

    private final SqlDriver driver;

    public DatabaseSchema(@NonNull AppDatabase database, @NonNull SqlDriver driver) {
        super(driver);
        this.driver = driver;
    }
}
