/*
 * Builds a CurrentMapStyle from a single Long that may be null; queryMapStyle hands this stateless
 * shared instance to LongColumnMapper as its mapper.
 */
package app.cache.queries;

import app.db.queries.CurrentMapStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ThemeMapper extends Lambda<CurrentMapStyle> implements Function1<Long, CurrentMapStyle> {
    public static final ThemeMapper INSTANCE = new ThemeMapper();

    ThemeMapper() {
        super(1);
    }

    @Override
    public final CurrentMapStyle invoke(Long themeId) {
        return new CurrentMapStyle(themeId);
    }
}
