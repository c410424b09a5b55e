package app.usecase.assets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Seeding entry point; AssetLoaderImpl skips each file whose table is already filled.
 */
public interface AssetLoader {
    Object load(Continuation<? super Unit> continuation);
}
