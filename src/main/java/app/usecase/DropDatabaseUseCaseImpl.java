package app.usecase;

import app.logging.TaggedLogger;
import app.text.StringConcat;
import app.util.CoroutineUtils;

import kotlin.C.c.q;

public final class DropDatabaseUseCaseImpl implements DropDatabaseUseCase {
    private final d.e.a.j.b_2 sqlDriver;
    private final TaggedLogger logger;

    public DropDatabaseUseCaseImpl(d.e.a.j.b_2 sqlDriver, TaggedLogger logger) {
        q.d(sqlDriver, "sqlDriver");
        q.d(logger, "logger");
        this.sqlDriver = sqlDriver;
        this.logger = logger;
    }

    @Override
    public void drop() {
        TaggedLogger.d$default(logger, null, "Deleting all tables", null, 5);
        // Lists only tables to clear. SQLite internals, names containing metadata, ios or android,
        // and the four named reference tables are excluded, so their rows are kept.
        d.e.a.j.a cursor = CoroutineUtils.executeQuery$default(this.sqlDriver, null, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE '%sqlite%' AND name NOT LIKE '%metadata%' AND name NOT LIKE '%ios%' AND name NOT LIKE '%android%' AND name != 'CountryDescriptionTable' AND name != 'AccountProviderTable' AND name != 'MapStyleTable' AND name != 'RegionDescriptionTable';", 0, null, 8, null);
        while (cursor.next()) {
            String tableName = cursor.getString(0);
            if (tableName != null) {
                TaggedLogger.d$default(this.logger, null, StringConcat.concat("Deleting table: ", tableName), null, 5);
                // DELETE without WHERE empties the table but keeps its schema. The name is
                // concatenated unquoted.
                CoroutineUtils.execute$default(this.sqlDriver, null, StringConcat.concat("DELETE FROM ", tableName), 0, null, 8, null);
            } else {
                // A null name is logged and skipped; the loop continues.
                TaggedLogger.d$default(this.logger, null, "Failed to delete table: name is null", null, 5);
            }
        }
        TaggedLogger.d$default(this.logger, null, "Deleting database: done", null, 5);
    }
}
