package app.data.repository;

import app.db.queries.StatisticQueries;
import com.lorlatec.x.db.model.CountryStatistic;
import com.lorlatec.x.db.model.Statistic;
import com.lorlatec.x.networking.model.UserStatisticsResponse;

import java.util.List;

import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reads and writes per-user statistics through StatisticQueries; each getter turns a query into a
 * Flow instead of reading it once.
 */
public final class StatisticDaoImpl implements StatisticRepository {
    private final StatisticQueries queries;

    public StatisticDaoImpl(StatisticQueries queries) {
        this.queries = queries;
    }

    @Override
    public void saveUserStatistics(long userId, UserStatisticsResponse item) {
        // The user id goes last, after the four counters, to match the parameter order of
        // upsertStatistic.
        queries.upsertStatistic(item.getVisitsCounter(), item.getCountriesCounter(),
                item.getTravelStarsPlace(), item.getFriendsTravelStarsPlace(), userId);
    }

    @Override
    public Flow<Statistic> getStatistic(long tripId) {
        // Each emission of the query is turned into the single Statistic row built by
        // StatisticMapper.
        return FlowQuery.mapToOneOrNull(FlowQuery.toFlow(queries.queryContinentStats(tripId,
                StatisticMapper.INSTANCE)));
    }

    @Override
    public Flow<List<CountryStatistic>> getCountryStatistics(long tripId) {
        return FlowKt.combine(FlowQuery.toFlow(queries.getCountriesContinent()),
                FlowQuery.toFlow(queries.getVisitedCountryStatistics(tripId)),
                new CountriesStatisticsZipper(null));
    }
}
