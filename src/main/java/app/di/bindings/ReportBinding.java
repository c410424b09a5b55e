/*
 * Kodein type token for TaggedLogger, also captured by ExportBinding.
 */
package app.di.bindings;

import app.logging.TaggedLogger;

public final class ReportBinding extends org.kodein.type.TypeReference<TaggedLogger> {
}
