package app.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending permission check and removal of an item, both keyed by id.
 */
public interface ItemActionUseCase {
    Object isAllowed(long id, Continuation<? super Boolean> continuation);
    Object remove(long id, Continuation<? super Unit> continuation);
}
