package app.data.repository;

import com.lorlatec.x.db.model.CountryStatistic;
import com.lorlatec.x.db.model.Statistic;
import com.lorlatec.x.networking.model.UserStatisticsResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `StatisticRepository` interface defines functions to interact with statistics.
 */
public interface StatisticRepository {
    /**
     * Save user statistics.
     *
     * @param user_id The unique identifier of the user
     * @param item    The user statistics to save
     */
    public void saveUserStatistics(long user_id, final UserStatisticsResponse item);

    /**
     * Get a [Statistic] for the given user ID.
     *
     * @param user_id The user ID to search for
     * @return A Flow of the statistic object
     */
    public Flow<Statistic> getStatistic(long user_id);

    /**
     * Get a list of statistics for each country based on the user ID.
     *
     * @param user_id The user ID to search for
     * @return A Flow of [CountryStatistic] lists
     */
    public Flow<List<CountryStatistic>> getCountryStatistics(long user_id);
}
