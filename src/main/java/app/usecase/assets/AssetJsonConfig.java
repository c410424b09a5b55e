/*
 * Sets up a shared Json builder with ignoreUnknownKeys turned on. Asset fields that the
 * CountryDescription or RegionDescription models lack are then skipped instead of failing the
 * decode.
 */
package app.usecase.assets;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

/**
 * Builder setup passed to Json(...) in AssetLoaderImpl.load.
 */
final class AssetJsonConfig extends Lambda implements Function1 {
    /**
     * The object holds no state, so one instance serves every call.
     */
    public static final AssetJsonConfig INSTANCE = new AssetJsonConfig();

    AssetJsonConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        JsonBuilder builder = (JsonBuilder) o;
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
