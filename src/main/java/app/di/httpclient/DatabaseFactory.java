/*
 * Builds the SQLDelight driver for the local database from the Android Context held by
 * ContextHolder. When logging is true, the AndroidSqliteDriver is wrapped in a LogSqliteDriver.
 * Each log line from that wrapper goes to the TaggedLogger with a "DatabaseX: " prefix. When
 * logging is false, the plain driver is returned.
 */
package app.di.httpclient;

import android.content.Context;

import app.cache.queries.AppDatabase;
import app.di.bindings.ContextHolder;
import app.logging.TaggedLogger;

import com.squareup.sqldelight.android.AndroidSqliteDriver;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.logs.LogSqliteDriver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseFactory {
    public static final SqlDriver createDatabase(final ContextHolder appDependencyProvider, final TaggedLogger logger, boolean logging) {
        Intrinsics.checkNotNullParameter(appDependencyProvider, "appDependencyProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Context context = appDependencyProvider.getContext();
        // the driver constructor's own defaults stand for the factory, callback, cache size and directory
        SqlDriver driver = new AndroidSqliteDriver(AppDatabase.Schema.INSTANCE, context, "scratchmymapx.db");
        if (logging) {
            driver = new LogSqliteDriver(driver, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String str) {
                    invoke2(str);
                    return Unit.INSTANCE;
                }

                public final void invoke2(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Default mask 5 marks the first and third arguments, so the nulls passed
                    // there give way to the method's defaults and only the message is used.
                    TaggedLogger.info$default(logger, null, "DatabaseX: " + it, null, 5);
                }
            });
        }
        return driver;
    }
}
