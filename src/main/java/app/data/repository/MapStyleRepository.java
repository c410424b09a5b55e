package app.data.repository;

import com.lorlatec.x.db.model.MapStyle;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The `MapStyleRepository` interface defines functions for reading map styles.
 */
public interface MapStyleRepository {

    /**
     * Get a Kotlin Flow of a list of [MapStyle] objects.
     *
     * @return A Flow of a list of [MapStyle] objects.
     */
    public Flow<List<MapStyle>> getMapStyles();
}
