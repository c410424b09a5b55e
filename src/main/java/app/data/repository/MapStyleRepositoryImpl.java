package app.data.repository;

import com.lorlatec.x.db.model.MapStyle;

import app.db.queries.YearStatsQueries;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `MapStyleRepositoryImpl` class implements the [MapStyleRepository] interface on top of
 * [YearStatsQueries].
 */
public final class MapStyleRepositoryImpl implements MapStyleRepository {
    /**
     * Map styles are read through YearStatsQueries despite that class's name.
     */
    private final YearStatsQueries queries;

    /**
     * Get a Flow of a list of [MapStyle] objects.
     *
     * @return A Flow of a list of [MapStyle] objects.
     */
    @Override
    public Flow<List<MapStyle>> getMapStyles() {
        // Each row from queryYearStats becomes a MapStyle through MapStyleMapper.
        return d.e.a.m.a.a.a(d.e.a.m.a.a.c(this.queries.queryYearStats(MapStyleMapper.INSTANCE)), null, 1);
    }

    /**
     * Constructor for MapStyleRepositoryImpl.
     *
     * @param queries The instance of YearStatsQueries to use for database operations.
     */
    public MapStyleRepositoryImpl(YearStatsQueries queries) {
        kotlin.C.c.q.d(queries, "queries");
        this.queries = queries;
    }
}
