/*
 * Builds a Country from a four-column row; observeCountries passes it to selectCountryScreen, so
 * each emitted list holds one Country per row.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Country;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a row to a [Country].
 */
final class CountryMapper extends Lambda implements Function4 {
    public static final CountryMapper INSTANCE;

    @Override
    public Object invoke(Object rawRowId, Object rawCode, Object rawLabel, Object rawId) {
        // Any Number subtype is accepted for the two numeric columns.
        long _id = ((Number) rawRowId).longValue();
        String code = (String) rawCode;
        String label = (String) rawLabel;
        long id = ((Number) rawId).longValue();
        // A null code or label throws here rather than producing a Country.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        return new Country(_id, code, label, id);
    }

    CountryMapper() {
        super(4);
    }

    static {
        INSTANCE = new CountryMapper();
    }
}
