/*
 * Joins two query results into per-continent statistics each time it is invoked with a continent
 * query and a visited-country query. invoke makes a fresh instance, stores both queries in its
 * fields and runs invokeSuspend at once. invokeSuspend reads both queries, drops rows whose
 * continent is null or blank, and pairs each continent row with the first visit row of the same
 * continent. Each pair becomes a CountryStatistic whose visited count is 0 when no visit row
 * matches, and the list is then sorted by VisitedCountComparator.
 */
package app.data.repository;

import com.lorlatec.x.db.model.CountryStatistic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.queries.ContinentCount;
import app.db.queries.VisitedCountryStats;
import com.squareup.sqldelight.Query;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@DebugMetadata(c = "com.lorlatec.x.db.dao.StatisticDaoImpl$getUserCountriesStatistics$1", f = "StatisticDao.kt", l = {}, m = "invokeSuspend")
final class CountriesStatisticsZipper extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    private Query continentsQuery;
    private Query visitsQuery;

    CountriesStatisticsZipper(Continuation continuation) {
        // Arity 3 matches the three arguments of invoke: two queries and the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when obj carries a failure result; otherwise obj is not used.
        ResultKt.throwOnFailure(obj);
        Query continetsQuery = this.continentsQuery;
        Query visitsQuery = this.visitsQuery;

        ArrayList continents = new ArrayList();
        for (Object element : continetsQuery.executeAsList()) {
            String continent = ((ContinentCount)element).getContinent();
            boolean z = false;
            // isBlank is only called on a non-null name, so null and blank names are both dropped.
            if (continent != null) {
                z = !StringsKt.isBlank(continent);
            }
            if (z) {
                continents.add(element);
            }
        }

        ArrayList visits = new ArrayList();
        for (Object element : visitsQuery.executeAsList()) {
            String continent = ((VisitedCountryStats)element).getContinent();
            boolean z = false;
            if (continent != null) {
                z = !StringsKt.isBlank(continent);
            }
            if (z) {
                visits.add(element);
            }
        }

        ArrayList result = new ArrayList();
        // Example: continents Europe 44, Asia 48 and a blank one, with visits Asia 5. The blank
        // row is gone, Europe gets 0 and Asia gets 5, and the sort puts Asia first.
        for (ContinentCount continent : (List<ContinentCount>)continents) {
            Object visit = null;
            Iterator it = visits.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object element = it.next();
                    VisitedCountryStats other = (VisitedCountryStats)element;
                    // Both names are non-null after filtering; a later visit row with the same
                    // continent is never used.
                    if (Intrinsics.areEqual(continent.getContinent(), other.getContinent())) {
                        visit = element;
                        break;
                    }
                } else {
                    break;
                }
            }
            VisitedCountryStats visitedContinent = (VisitedCountryStats)visit;

            String continentName = continent.getContinent();
            // Cannot fail, since the filter above kept only non-null names.
            Intrinsics.checkNotNull(continentName);
            result.add(new CountryStatistic(continentName, continent.getCount(),
                    visitedContinent != null ? new Long(visitedContinent.getCount()) : 0L, 0L));
        }
        if (result.size() > 1) {
            CollectionsKt.sortWith(result, new VisitedCountComparator());
        }
        return result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CountriesStatisticsZipper zipper = new CountriesStatisticsZipper((Continuation)obj3);
        zipper.continentsQuery = (Query)obj;
        zipper.visitsQuery = (Query)obj2;
        return zipper.invokeSuspend(Unit.INSTANCE);
    }
}
