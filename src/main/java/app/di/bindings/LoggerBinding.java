/*
 * Kodein type token for ContextHolder, also captured by ErrorBinding.
 */
package app.di.bindings;

public final class LoggerBinding extends org.kodein.type.TypeReference<ContextHolder> {
}
