/*
 * Kodein type token for ContextHolder, the same type LoggerBinding captures.
 */
package app.di.bindings;

public final class ErrorBinding extends org.kodein.type.TypeReference<ContextHolder> {
}
