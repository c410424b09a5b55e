package app.data.repository;

import com.lorlatec.x.db.model.MapStyle;

import app.db.queries.MapStyleQueries;

import java.util.List;

import com.squareup.sqldelight.runtime.coroutines.FlowQuery;
import kotlinx.coroutines.flow.Flow;

/**
 * The `MapStyleRepositoryImpl` class implements the [MapStyleRepository] interface on top of
 * [MapStyleQueries].
 */
public final class MapStyleRepositoryImpl implements MapStyleRepository {
    /**
     * Map styles are read through MapStyleQueries.
     */
    private final MapStyleQueries queries;

    /**
     * Get a Flow of a list of [MapStyle] objects.
     *
     * @return A Flow of a list of [MapStyle] objects.
     */
    @Override
    public Flow<List<MapStyle>> getMapStyles() {
        // Each row from getAll becomes a MapStyle through MapStyleMapper.
        return FlowQuery.mapToList(FlowQuery.toFlow(this.queries.getAll(MapStyleMapper.INSTANCE)));
    }

    /**
     * Constructor for MapStyleRepositoryImpl.
     *
     * @param queries The instance of MapStyleQueries to use for database operations.
     */
    public MapStyleRepositoryImpl(MapStyleQueries queries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
        this.queries = queries;
    }
}
