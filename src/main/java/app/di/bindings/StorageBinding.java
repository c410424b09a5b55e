package app.di.bindings;

import app.db.queries.DatabaseQueries;

/**
 * DatabaseQueries binding, also bound by DatabaseQueriesTypeReference, ConfigBinding and UserBinding.
 */
public final class StorageBinding extends org.kodein.type.TypeReference<DatabaseQueries> {
}
