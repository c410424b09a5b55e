package app.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A single suspending logout; LogoutUseCaseImpl defines the steps.
 */
public interface LogoutUseCase {
    Object logout(Continuation<? super Unit> continuation);
}
