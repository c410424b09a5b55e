package app.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes a boolean as a Flow, plus a suspending reset.
 */
public interface FlagUseCase {
    Flow<Boolean> observeFlag();
    Object reset(Continuation<? super Unit> continuation);
}
