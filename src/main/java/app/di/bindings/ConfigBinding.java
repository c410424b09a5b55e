package app.di.bindings;

import app.db.queries.DatabaseQueries;

/**
 * DatabaseQueries binding, also bound by DatabaseQueriesTypeReference, StorageBinding and UserBinding.
 */
public final class ConfigBinding extends org.kodein.type.TypeReference<DatabaseQueries> {
}
