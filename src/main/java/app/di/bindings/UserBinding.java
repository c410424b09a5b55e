package app.di.bindings;

import app.db.queries.DatabaseQueries;

/**
 * DatabaseQueries binding, also bound by DatabaseQueriesTypeReference, ConfigBinding and StorageBinding.
 */
public final class UserBinding extends org.kodein.type.TypeReference<DatabaseQueries> {
}
