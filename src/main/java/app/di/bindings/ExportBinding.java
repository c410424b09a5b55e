/*
 * Kodein type token for TaggedLogger, the same type ReportBinding captures.
 */
package app.di.bindings;

import app.logging.TaggedLogger;

public final class ExportBinding extends org.kodein.type.TypeReference<TaggedLogger> {
}
