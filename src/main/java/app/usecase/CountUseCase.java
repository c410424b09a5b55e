package app.usecase;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * One-shot fetch and continuous observation of the same per-id count.
 */
public interface CountUseCase {
    Object fetchCount(long id, Continuation<? super Long> continuation);
    Flow<Long> observeCount(long id);
}
