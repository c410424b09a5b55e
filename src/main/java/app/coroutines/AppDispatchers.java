package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Both dispatchers are read once at class load, and every getter call returns that same instance.
 */
public final class AppDispatchers {
    private static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    public static final CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    private static final CoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    public static final CoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
