/*
 * Builds a CountryInfo from a seven-column countryInfo row for the flow returned by
 * observeCountryInfo, using the same mapping as CountryInfoMapper.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryInfo;

import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a row to a [CountryInfo]; counts above zero become `true`.
 */
final class ObservedCountryInfoMapper extends Lambda implements Function7 {
    public static final ObservedCountryInfoMapper INSTANCE;

    @Override
    public Object invoke(Object rawCode, Object rawName, Object rawSelected, Object rawUserId, Object rawVisits, Object rawTrips, Object rawId) {
        String cnt_code = (String) rawCode;
        String cnt_name = (String) rawName;
        // The selected column may be null; the areEqual test against TRUE below maps null to
        // false.
        Boolean isSelected = (Boolean) rawSelected;
        long user_id = ((Number) rawUserId).longValue();
        long visits = ((Number) rawVisits).longValue();
        long trips = ((Number) rawTrips).longValue();
        long id = ((Number) rawId).longValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cnt_code, "s1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cnt_name, "s2");
        // Visits 2 gives true and visits 0 gives false, and trips work the same way. The user ID
        // moves ahead of the selected flag in the constructor.
        return new CountryInfo(cnt_code, cnt_name, user_id, kotlin.jvm.internal.Intrinsics.areEqual(isSelected, Boolean.TRUE), visits > 0L, trips > 0L, id);
    }

    ObservedCountryInfoMapper() {
        super(7);
    }

    static {
        INSTANCE = new ObservedCountryInfoMapper();
    }
}
