package app.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A single suspending removal keyed by a long id, returning Unit.
 */
public interface IdUseCase {
    Object removeById(long id, Continuation<? super Unit> continuation);
}
