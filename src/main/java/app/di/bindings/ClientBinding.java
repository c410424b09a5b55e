/*
 * Kodein type token that captures SQLDelight's SqlDriver interface as its generic argument.
 */
package app.di.bindings;

public final class ClientBinding extends org.kodein.type.TypeReference<com.squareup.sqldelight.db.SqlDriver> {
}
