/*
 * Immutable one-column query row wrapping a possibly null label, compared and hashed by that label
 * alone.
 */
package app.db.queries;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryLabel {
    private final String label;

    public CountryLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CountryLabel) {
                if (Intrinsics.areEqual(this.label, ((CountryLabel) obj).label)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String label = this.label;
        // A null label hashes to 0, which agrees with equals treating two null labels as equal.
        return label != null ? label.hashCode() : 0;
    }

    @Override
    public String toString() {
        // After trimMargin the text is "SearchCountryNameByCode [", "  label: X" and "]" on three
        // lines, with a null label printed as "null".
        return StringsKt.trimMargin(new StringBuilder("\n  |SearchCountryNameByCode [\n  |  label: ").append(this.label)
                .append("\n  |]\n  ").toString(), "|");
    }
}
