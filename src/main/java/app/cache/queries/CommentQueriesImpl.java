/*
 * Runs the comment table's reads and writes through a shared SQL driver and keeps observers of the
 * read queries informed. Reads return lazy Query objects whose execute binds one long parameter
 * and runs a fixed SELECT; each Query is given one of three listener lists as its registry. Every
 * write executes its SQL and then calls notifyQueries with a function that gathers all three
 * lists, so any registered comment query, of whatever kind, is told to re-run. The upsert runs two
 * statements back to back: an UPDATE followed by an INSERT OR IGNORE.
 */
package app.cache.queries;

import app.db.queries.CommentQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.db.SqlPreparedStatement;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Extends TransacterImpl, which supplies the notifyQueries and createArguments helpers used by the
 * write methods below.
 */
final class CommentQueriesImpl extends TransacterImpl implements CommentQueries {
    private final AppDatabase database;

    private final SqlDriver driver;

    /**
     * Registry for getForCommentsList queries. The two lists that follow hold getLastCommentId and
     * getServerId queries.
     */
    private final List<Query<?>> commentsListeners;

    private final List<Query<?>> lastCommentIdListeners;

    private final List<Query<?>> serverIdListeners;

    public CommentQueriesImpl(AppDatabase database, SqlDriver driver) {
        super(driver);
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(driver, "driver");
        this.database = database;
        this.driver = driver;
        // The registries are copy-on-write lists, so queries can register or leave from one thread
        // while another thread reads the lists for a notification.
        this.commentsListeners = new CopyOnWriteArrayList<>();
        this.lastCommentIdListeners = new CopyOnWriteArrayList<>();
        this.serverIdListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * The local refresher and query classes below use these static accessors to reach the database
     * and driver of a given instance.
     */
    public static final AppDatabase getDatabase(CommentQueriesImpl queries) {
        return queries.database;
    }

    public static final SqlDriver getDriver(CommentQueriesImpl queries) {
        return queries.driver;
    }

    public final List<Query<?>> getCommentsListeners() {
        return this.commentsListeners;
    }

    public final List<Query<?>> getLastCommentIdListeners() {
        return this.lastCommentIdListeners;
    }

    public final List<Query<?>> getServerIdListeners() {
        return this.serverIdListeners;
    }

    @Override
    public void deleteComment(final long id) {
        // Each fixed SQL string is paired with its own constant identifier, which is handed to the
        // driver together with the text.
        this.driver.execute(-855902760,
                "DELETE FROM CommentTable\nWHERE id = ?",
                1, new IdBinder(id));

        // notifyQueries calls this lazily to get the queries to refresh. It concatenates the list,
        // last-id and server-id registries into one new list, so a deletion refreshes every kind
        // of comment query, including the lists that showed the row.
        class CommentsDeleteRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getCommentsListeners(),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getLastCommentIdListeners()),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getServerIdListeners());
            }

            CommentsDeleteRefresher() {
                super(0);
            }
        }
        notifyQueries(-855902760, new CommentsDeleteRefresher());
    }

    @Override
    public void deleteCommentsNotIn(Collection<Long> server_id) {
        Intrinsics.checkNotNullParameter(server_id, "server_id");
        // createArguments builds one placeholder per id, so three ids give (?, ?, ?). An empty
        // collection gives no placeholders, and SQLite treats NOT IN () as true for every row, so
        // all comments are deleted.
        String placeholders = this.createArguments(server_id.size());
        // The identifier is null because the SQL text changes with the collection size. trimMargin
        // strips the indentation up to each '|', leaving two lines such as DELETE FROM
        // CommentTable and WHERE server_id NOT IN (?, ?).
        this.driver.execute(null,
                StringsKt.trimMargin("\n    |DELETE FROM CommentTable\n    |WHERE server_id NOT IN " + placeholders + "\n    ", "|"),
                server_id.size(), new ServerIdsBinder(server_id));

        class CommentsNotInRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getCommentsListeners(),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getLastCommentIdListeners()),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getServerIdListeners());
            }

            CommentsNotInRefresher() {
                super(0);
            }
        }
        notifyQueries(-2096962243, new CommentsNotInRefresher());
    }

    @Override
    public void updateLikes(final long isLiked, final long serverId) {
        // The first parameter picks the direction of the count change and the second sets the
        // flag, and both come from isLiked. With isLiked 1 and likes_count 4, the row becomes 5
        // with is_liked 1. With 0, or any other value, it becomes 3 and is_liked takes that value.
        this.driver.execute(-1444824979,
                "UPDATE CommentTable\nSET likes_count = (CASE WHEN ? = 1 THEN likes_count + 1 ELSE likes_count -1 END),\nis_liked = ?\nWHERE server_id = ?",
                3, new LikesBinder(isLiked, serverId));

        class LikesRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getCommentsListeners(),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getLastCommentIdListeners()),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getServerIdListeners());
            }

            LikesRefresher() {
                super(0);
            }
        }
        notifyQueries(-1444824979, new LikesRefresher());
    }

    @Override
    public Query<Long> getLastCommentId(final long countryId) {
        // The SELECT returns at most one row, and LastCommentIdMapper reads its single column as a
        // non-null long.
        return new LastCommentIdQuery<>(countryId, LastCommentIdMapper.INSTANCE);
    }

    @Override
    public Query<Long> getServerId(final long commentId) {
        // Looks up the server id of one comment by its local id.
        return new ServerIdQuery<>(commentId, ServerIdMapper.INSTANCE);
    }

    @Override
    public <T> Query<T> getForCommentsList(final long countryId, Function8<? super Long, ? super String, ? super String, ? super String, ? super String, ? super Boolean, ? super Long, ? super Long, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        // The caller's eight-argument mapper is wrapped so the Query can apply it to each cursor
        // row.
        return new ForCommentsListQuery<>(countryId, new CommentMapper<T>(mapper));
    }

    @Override
    public void upsertComment(String body, String date, Long ownerServerId, String ownerName, String ownerPicture, final boolean isLiked, final long likesCount, final long countryId, final long serverId) {
        // Upsert: update an existing row, then insert it if it was missing.
        this.driver.execute(-1464052143,
                "UPDATE CommentTable\nSET body = ?,\n    date = ?,\n    owner_server_id = ?,\n    owner_name = ?,\n    owner_picture = ?,\n    is_liked = ?,\n    likes_count = ?\nWHERE country_id = ? AND server_id= ?",
                9, new CommentParamsBinder(0, likesCount, countryId, serverId, body, date, ownerServerId, ownerName, ownerPicture, isLiked));
        // Runs after the UPDATE with the same values, so it adds the comment when the UPDATE
        // matched no row. OR IGNORE makes the insert a no-op rather than an error when it would
        // break a uniqueness or other constraint. The binder gets countryId, serverId and
        // likesCount in this order to match the INSERT column list.
        this.driver.execute(-1464052142,
                "INSERT OR IGNORE\nINTO CommentTable(\n    country_id,\n    server_id,\n    body,\n    date,\n    owner_server_id,\n    owner_name,\n    owner_picture,\n    is_liked,\n    likes_count\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                9, new CommentParamsBinder(1, countryId, serverId, likesCount, body, date, ownerServerId, ownerName, ownerPicture, isLiked));

        // Notifies all three registries after the upsert, so an open list picks up the new or
        // changed comment.
        class CommentSaveRefresher extends Lambda<List<? extends Query<?>>> implements Function0<List<? extends Query<?>>> {
            @Override
            public final List<Query<?>> invoke() {
                return CollectionsKt.plus(CollectionsKt.plus(CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getCommentsListeners(),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getLastCommentIdListeners()),
                        CommentQueriesImpl.getDatabase(CommentQueriesImpl.this).
                                getCommentQueriesImpl().getServerIdListeners());
            }

            CommentSaveRefresher() {
                super(0);
            }
        }
        notifyQueries(311325344, new CommentSaveRefresher());
    }

    /**
     * Lazy query for one comment's server_id. Nothing runs until the Query is executed, and each
     * execution binds the stored commentId.
     */
    private final class ServerIdQuery<T> extends Query<T> {
        public final long commentId;

        public ServerIdQuery(final long commentId, Function1<? super SqlCursor, ? extends T> mapper) {
            // Passing the server-id registry here is what lets the write refreshers reach this
            // query.
            super(CommentQueriesImpl.this.
                    getServerIdListeners(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.commentId = commentId;
        }

        @Override
        public SqlCursor execute() {

            // Binds the comment's local id to the single placeholder.
            class ServerIdBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                @Override
                public Unit invoke(SqlPreparedStatement statement) {
                    Intrinsics.checkNotNullParameter(statement, "$receiver");
                    statement.bindLong(1, ServerIdQuery.this.
                            commentId);
                    return Unit.INSTANCE;
                }

                ServerIdBinder() {
                    super(1);
                }
            }

            return CommentQueriesImpl.getDriver(CommentQueriesImpl.this).executeQuery(-452658471,
                    "SELECT server_id\nFROM CommentTable\nWHERE id = ?",
                    1, new ServerIdBinder());
        }

        @Override
        public String toString() {
            return "CommentTable.sq:getServerId";
        }
    }

    /**
     * Lazy query for the comment list of one country, mapped row by row through CommentMapper.
     */
    private final class ForCommentsListQuery<T> extends Query<T> {
        public final long countryId;

        public ForCommentsListQuery(final long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CommentQueriesImpl.this.
                    getCommentsListeners(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {

            class ForCommentsListBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                @Override
                public Unit invoke(SqlPreparedStatement statement) {
                    Intrinsics.checkNotNullParameter(statement, "$receiver");
                    statement.bindLong(1, ForCommentsListQuery.this.
                            countryId);
                    return Unit.INSTANCE;
                }

                ForCommentsListBinder() {
                    super(1);
                }
            }

            // The eighth column is 1 when the comment's owner_server_id equals the server_id of
            // the AccountTable row with the lowest id, and 0 otherwise. If AccountTable is empty
            // or owner_server_id is NULL, the comparison is NULL and the CASE gives 0. Without an
            // ORDER BY, rows come back in no set order.
            return CommentQueriesImpl.getDriver(CommentQueriesImpl.this).executeQuery(-1331218272,
                    "SELECT id, body, date, owner_name, owner_picture, is_liked, likes_count,\n    (CASE WHEN owner_server_id =\n         (\n             SELECT server_id\n             FROM AccountTable\n             ORDER BY id ASC\n             LIMIT 1\n        )\n    THEN 1 ELSE 0 END)\nFROM CommentTable\nWHERE country_id = ?",
                    1, new ForCommentsListBinder());
        }

        @Override
        public String toString() {
            return "CommentTable.sq:getForCommentsList";
        }
    }

    /**
     * Lazy query for the highest server_id stored for one country.
     */
    private final class LastCommentIdQuery<T> extends Query<T> {
        public final long countryId;

        public LastCommentIdQuery(final long countryId, Function1<? super SqlCursor, ? extends T> mapper) {
            super(CommentQueriesImpl.this.
                    getLastCommentIdListeners(), mapper);
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            this.countryId = countryId;
        }

        @Override
        public SqlCursor execute() {

            class LastCommentIdBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
                @Override
                public Unit invoke(SqlPreparedStatement statement) {
                    Intrinsics.checkNotNullParameter(statement, "$receiver");
                    statement.bindLong(1, LastCommentIdQuery.this.
                            countryId);
                    return Unit.INSTANCE;
                }

                LastCommentIdBinder() {
                    super(1);
                }
            }

            // ORDER BY server_id DESC with LIMIT 1 picks the largest id, so 12 is chosen from 3, 7
            // and 12. A country with no comments yields no row.
            return CommentQueriesImpl.getDriver(CommentQueriesImpl.this).executeQuery(1343071145,
                    "SELECT server_id\nFROM CommentTable\nWHERE country_id = ?\nORDER BY server_id DESC\nLIMIT 1",
                    1, new LastCommentIdBinder());
        }

        @Override
        public String toString() {
            return "CommentTable.sq:getLastCommentId";
        }
    }
}
