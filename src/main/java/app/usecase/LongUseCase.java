package app.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LongUseCase {
    /**
     * value is a boxed Long, so a null reference can be passed.
     */
    Object save(Long value, Continuation<? super Unit> continuation);
}
