/*
 * Empties tables in the SQLite database. It lists table names from sqlite_master, skipping system,
 * metadata and platform tables plus four named reference tables, then runs DELETE FROM on each.
 * Tables keep their schema; only their rows are removed.
 */
package app.usecase;

import app.logging.TaggedLogger;

import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import kotlin.jvm.internal.Intrinsics;

public final class DropDatabaseUseCaseImpl implements DropDatabaseUseCase {
    private final SqlDriver sqlDriver;
    private final TaggedLogger logger;

    public DropDatabaseUseCaseImpl(SqlDriver sqlDriver, TaggedLogger logger) {
        Intrinsics.checkNotNullParameter(sqlDriver, "sqlDriver");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.sqlDriver = sqlDriver;
        this.logger = logger;
    }

    @Override
    public void drop() {
        TaggedLogger.d$default(logger, null, "Deleting all tables", null, 5);
        // With %, LIKE matches the word anywhere in the name, so a table such as MyMetadataCache
        // is kept too. SQLite's LIKE also ignores ASCII case.
        SqlCursor cursor = this.sqlDriver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE '%sqlite%' AND name NOT LIKE '%metadata%' AND name NOT LIKE '%ios%' AND name NOT LIKE '%android%' AND name != 'CountryDescriptionTable' AND name != 'AccountProviderTable' AND name != 'MapStyleTable' AND name != 'RegionDescriptionTable';", 0, null);
        while (cursor.next()) {
            String tableName = cursor.getString(0);
            // A null name is logged and skipped, and the loop goes on with the next row.
            if (tableName != null) {
                TaggedLogger.d$default(this.logger, null, "Deleting table: " + tableName, null, 5);
                this.sqlDriver.execute(null, "DELETE FROM " + tableName, 0, null);
            } else {
                TaggedLogger.d$default(this.logger, null, "Failed to delete table: name is null", null, 5);
            }
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        TaggedLogger.d$default(this.logger, null, "Deleting database: done", null, 5);
    }
}
