package app.db.queries;

import java.util.Collection;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

public interface NotificationQueries extends Transacter {
    void deletePhotos(Collection<Long> ids);

    Query<String> selectPhotoPaths();

    /**
     * The path comes before the id.
     */
    void updatePhoto(String path, long id);
}
