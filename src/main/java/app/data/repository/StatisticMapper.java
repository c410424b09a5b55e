/*
 * Turns one row of queryContinentStats into a Statistic, passing the five columns in order: user
 * id, visits, countries, travel stars and friends' stars. StatisticDaoImpl uses the single
 * INSTANCE.
 */
package app.data.repository;

import com.lorlatec.x.db.model.Statistic;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

final class StatisticMapper extends Lambda<Statistic> implements Function5<Long, Long, Long, Long, Long, Statistic> {
    public static final StatisticMapper INSTANCE = new StatisticMapper();

    StatisticMapper() {
        super(5);
    }

    @Override
    public final Statistic invoke(Long userId, Long visits, Long countries, Long travelStars,
                                  Long friendsStars) {
        return new Statistic(userId, visits, countries, travelStars, friendsStars);
    }
}
