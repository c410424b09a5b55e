/*
 * Kodein type token for DatabaseQueries. Several other bindings capture this type too.
 */
package app.di.bindings;

import app.db.queries.DatabaseQueries;

public final class DatabaseQueriesTypeReference extends org.kodein.type.TypeReference<DatabaseQueries> {
}
