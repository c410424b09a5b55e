package app.di.httpclient;

import android.content.Context;

import app.db.queries.impl.DatabaseQueriesImpl;
import app.di.bindings.ContextHolder;
import app.logging.TaggedLogger;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.u;

public final class DatabaseFactory {
    /**
     * Opens the database file "scratchmymapx.db" from the ContextHolder's context. It wraps the
     * driver with a logger only when logging is true.
     */
    public static final d.e.a.j.b_2 createDatabase(final ContextHolder appDependencyProvider, final TaggedLogger logger, boolean logging) {
        q.d(appDependencyProvider, "appDependencyProvider");
        q.d(logger, "logger");
        Context context = appDependencyProvider.getContext();
        // the last argument is the default-parameter mask of the driver constructor
        d.e.a.j.b_2 driver = new d.e.a.i.d_2(DatabaseQueriesImpl.Schema.INSTANCE, context, "scratchmymapx.db", null, null, 0, false, 120);
        if (logging) {
            // The wrapped driver replaces the plain one, so the caller gets exactly one driver
            // either way.
            driver = new d.e.a.l.a(driver, new l<String, u>() {
                @Override
                public u invoke(String str) {
                    invoke2(str);
                    return u.a;
                }

                public final void invoke2(String it) {
                    q.d(it, "it");
                    // The mask 5 is binary 101, so the first and third parameters, passed as null,
                    // take their defaults.
                    TaggedLogger.info$default(logger, null, "DatabaseX: " + it, null, 5);
                }
            });
        }
        return driver;
    }
}
