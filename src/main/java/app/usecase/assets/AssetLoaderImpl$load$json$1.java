package app.usecase.assets;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

/**
 * Builder setup passed to i_2.a in AssetLoaderImpl.load.
 */
final class AssetLoaderImpl$load$json$1 extends Lambda implements Function1 {
    /**
     * It holds no state, so the one INSTANCE is shared across every load call.
     */
    public static final AssetLoaderImpl$load$json$1 INSTANCE = new AssetLoaderImpl$load$json$1();

    AssetLoaderImpl$load$json$1() {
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
