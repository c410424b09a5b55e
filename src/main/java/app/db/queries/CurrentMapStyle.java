/*
 * Immutable query row holding the current user's map theme id, which may be null.
 */
package app.db.queries;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CurrentMapStyle {
    private final Long themeId;

    public CurrentMapStyle(Long themeId) {
        this.themeId = themeId;
    }

    public final Long getThemeId() {
        return this.themeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CurrentMapStyle) {
                // areEqual compares Long values null-safely with equals, so distinct boxed Longs
                // with the same value match.
                if (Intrinsics.areEqual(this.themeId, ((CurrentMapStyle) obj).themeId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long themeId = this.themeId;
        return themeId != null ? themeId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints "GetCurrentUserMapStyle [", "  theme_id: 7" and "]" on three lines after
        // trimMargin, or "null" when the id is missing.
        return StringsKt.trimMargin(new StringBuilder("\n  |GetCurrentUserMapStyle [\n  |  theme_id: ").append(this.themeId)
                .append("\n  |]\n  ").toString(), "|");
    }
}
