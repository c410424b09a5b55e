package app.usecase;

import com.lorlatec.geo.domain.model.Result;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Create, find and count return Result<Long, Integer>. Delete and update return Unit.
 */
public interface VisitUseCase {
    /**
     * The six strings are positional, so swapping two of them still compiles.
     */
    Object createVisit(String first, List<String> items, String second, String third, String fourth, String fifth, String sixth, Continuation<? super Result<Long, Integer>> continuation);
    Object deleteVisit(long id, Continuation<? super Unit> continuation);
    Object findVisit(String query, Continuation<? super Result<Long, Integer>> continuation);
    Object getVisitCount(long id, Continuation<? super Result<Long, Integer>> continuation);

    Object updateVisit(Pair<String, Long> pair, long id, Continuation<? super Unit> continuation);
}
