package app.cache.queries;

import app.db.queries.DatabaseQueries;
import com.squareup.sqldelight.db.SqlDriver;
import kotlin.reflect.KClass;

public final class DatabaseFactoryKt {
    // Extension on KClass<DatabaseQueries>; the receiver only selects the database type.
    public static final DatabaseQueries createDatabase(KClass<DatabaseQueries> databaseClass, SqlDriver sqlDriver) {
        return new AppDatabase(sqlDriver);
    }
}
