package app.usecase;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

/**
 * Suspending lookup of two strings for a boxed id that may be null.
 */
public interface NameLookupUseCase {
    Object getCountryNames(Long id, Continuation<? super Pair<String, String>> continuation);
}
