package app.cache.queries;

import androidx.annotation.NonNull;
import db.queries.Transacter;
import db.queries.TransacterImpl;
import d.e.a.j.SqlDriver;

/**
 * Provides only transaction support from TransacterImpl over the driver and adds no statements of
 * its own.
 */
final class DatabaseSchema extends TransacterImpl implements Transacter {

    private final SqlDriver driver;

    public DatabaseSchema(@NonNull AppDatabase database, @NonNull SqlDriver driver) {
        super(driver);
        this.driver = driver;
    }
}
