package app.db.queries;

import java.util.Collection;

import db.queries.Query;
import db.queries.TransactionHost;

public interface PhotoQueries extends TransactionHost {
    void deletePhotos(Collection<Long> ids);

    Query<String> selectPhotoPaths();

    /**
     * The path comes before the id.
     */
    void updatePhoto(String path, long id);
}
