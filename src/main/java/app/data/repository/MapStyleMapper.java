/*
 * Builds a MapStyle from a four-column row; getMapStyles passes it to getAll.
 */
package app.data.repository;

import com.lorlatec.x.db.model.MapStyle;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a row to a [MapStyle]; an enabled value of 1 means enabled.
 */
final class MapStyleMapper extends Lambda implements Function4 {
    public static final MapStyleMapper INSTANCE;

    @Override
    public Object invoke(Object rawId, Object rawUserId, Object rawUri, Object rawEnabled) {
        long id = ((Number) rawId).longValue();
        long user_id = ((Number) rawUserId).longValue();
        String uri = (String) rawUri;
        // Only exactly 1 means enabled: 1 gives true, while 0, 2 or -1 all give false.
        long enabled = ((Number) rawEnabled).longValue();
        // A null uri throws here; the two ID columns accept any Number.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        return new MapStyle(id, user_id, uri, enabled == 1L);
    }

    MapStyleMapper() {
        super(4);
    }

    static {
        INSTANCE = new MapStyleMapper();
    }
}
