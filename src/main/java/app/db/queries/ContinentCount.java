/*
 * Immutable query row pairing a continent name with a count, and compared, hashed and printed by
 * both fields.
 */
package app.db.queries;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContinentCount {
    private final String continent;
    private final long count;

    public ContinentCount(String continent, long count) {
        this.continent = continent;
        this.count = count;
    }

    public final String getContinent() {
        return this.continent;
    }

    public final long getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContinentCount) {
                ContinentCount continentCount = (ContinentCount) obj;
                // Intrinsics.areEqual is null-safe, so two rows with null continents and equal
                // counts are equal.
                if (Intrinsics.areEqual(this.continent, continentCount.continent) && this.count == continentCount.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String continent = this.continent;
        // A null continent hashes as 0; for example, ("Asia", 3) gives "Asia".hashCode() * 31 + 3.
        return ((continent != null ? continent.hashCode() : 0) * 31) + Long.hashCode(this.count);
    }

    @Override
    public String toString() {
        // trimMargin drops the blank first and last lines and everything up to each "|", giving
        // "GetCountriesContinet [", "  continent: Asia", "  count: 3" and "]" on separate lines.
        return StringsKt.trimMargin(new StringBuilder("\n  |GetCountriesContinet [\n  |  continent: ").append(this.continent)
                .append("\n  |  count: ").append(this.count).append("\n  |]\n  ").toString(), "|");
    }
}
