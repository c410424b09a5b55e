/*
 * Builds the app's local SQLite cache on SQLDelight. The nested Schema creates every table, seeds
 * the fixed provider, visit-type and map-style rows, and adds indexes. An AppDatabase instance
 * wires one query object per table group to a single SqlDriver. Schema.create has to run on an
 * empty database before those query objects are used, because queries such as
 * MapStyleQueriesImpl.getAll read the tables it makes. After construction, callers reach each
 * table group through the getters, which hand back the same objects every time.
 */
package app.cache.queries;

import app.db.queries.StatisticQueries;
import app.db.queries.CountryDescriptionQueries;
import app.db.queries.DatabaseQueries;
import app.db.queries.EmailNotificationQueries;
import app.db.queries.NotificationQueries;
import app.db.queries.AccountQueries;
import app.db.queries.VisitQueries;
import app.db.queries.TopTravelerQueries;
import app.db.queries.TopCountryQueries;
import app.db.queries.RegionDescriptionQueries;
import app.db.queries.FriendQueries;
import app.db.queries.UserQueries;
import app.db.queries.CommentQueries;
import app.db.queries.RegionQueries;
import app.db.queries.CountryQueries;
import app.db.queries.MapStyleQueries;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

/**
 * Extending TransacterImpl lets callers run transactions over the same driver the query objects
 * use. Each field below is assigned once in the constructor and never reassigned.
 */
public final class AppDatabase extends TransacterImpl implements DatabaseQueries {
    /**
     * MapStyleQueriesImpl, for one, is its own TransacterImpl built on the shared driver, so these
     * objects issue SQL through the same driver as this database.
     */
    private final AccountQueriesImpl accountQueries;
    private final CommentQueriesImpl commentQueries;
    private final CountryDescriptionQueriesImpl countryDescriptionQueries;
    private final CountryQueriesImpl countryQueriesImpl;
    private final EmailNotificationQueriesImpl emailNotificationQueries;
    private final FriendQueriesImpl friendQueries;
    private final MapStyleQueriesImpl mapStyleQueries;
    private final NotificationQueriesImpl notificationQueries;
    private final RegionDescriptionQueriesImpl regionDescriptionQueries;
    private final RegionQueriesImpl regionQueries;
    private final StatisticQueriesImpl statisticQueries;
    private final TopCountryQueriesImpl topCountryQueries;
    private final TopTravelerQueriesImpl topTravelerQueries;
    private final UserQueriesImpl userQueriesImpl;
    private final VisitQueriesImpl visitQueries;

    /**
     * Stateless singleton that implements SQLDelight's SqlDriver.Schema contract: the driver layer
     * compares getVersion with the stored version to choose between create and migrate.
     */
    public static final class Schema implements SqlDriver.Schema {
        public static final Schema INSTANCE = new Schema();

        private Schema() {
        }

        @Override // com.squareup.sqldelight.db.SqlDriver.Schema
        public int getVersion() {
            // With the version fixed at 1 and migrate running nothing, an existing database keeps
            // its old tables. An edit to any CREATE statement below reaches only newly created
            // databases while this number stays 1.
            return 1;
        }

        @Override // com.squareup.sqldelight.db.SqlDriver.Schema
        public void create(SqlDriver driver) {
            // Each execute call passes a null identifier, so the statement is not cached, plus 0
            // parameters and no binder, because none of the SQL has placeholders. A friend is
            // keyed by server_id, its counters start at 0, and SQLite fills created_on in UTC as
            // text like 2000-01-31 12:00:00.
            driver.execute(null, "CREATE TABLE FriendTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    fb_id TEXT,\n    page_id TEXT,\n    name TEXT,\n    picture_url TEXT,\n    countries_counter INTEGER NOT NULL DEFAULT 0,\n    visits_counter INTEGER NOT NULL DEFAULT 0,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    UNIQUE(server_id) ON CONFLICT REPLACE\n)", 0, null);
            // visit_id may be null. SQLite looks up foreign-key targets only when rows are
            // written, so naming VisitTable before it is created is accepted. When the connection
            // has foreign keys enabled, deleting a visit removes its regions.
            driver.execute(null, "CREATE TABLE RegionTable(\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER NOT NULL UNIQUE,\n    visit_id INTEGER,\n    adm_code TEXT,\n    name TEXT,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    FOREIGN KEY(visit_id) REFERENCES VisitTable(id) ON DELETE CASCADE\n)", 0, null);
            // Unlike FriendTable, the counters here have no default and may be null, so a traveler
            // stored without them reads back null rather than 0.
            driver.execute(null, "CREATE TABLE TopTravelerTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    fb_id TEXT,\n    page_id TEXT,\n    name TEXT,\n    url TEXT,\n    picture_url TEXT,\n    countries_counter INTEGER,\n    visits_counter INTEGER,\n    travel_stars_place INTEGER,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // Nothing but id is unique here, so inserting the same region twice stores two rows.
            // Coordinates are kept as text.
            driver.execute(null, "CREATE TABLE RegionDescriptionTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    region_id TEXT,\n    adm_a3 TEXT,\n    admin_id TEXT,\n    adm_code TEXT,\n    code_hasc TEXT,\n    gn_name TEXT,\n    latitude TEXT,\n    longitude TEXT,\n    name TEXT,\n    name_alt TEXT,\n    postal TEXT,\n    idcountries TEXT,\n    code TEXT,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // Each visit belongs to one CountryTable row through country_id. Because server_id is
            // unique and no conflict clause is given, a duplicate server_id makes the insert fail.
            // With foreign keys on, deleting a country removes its visits, and through RegionTable
            // their regions too.
            driver.execute(null, "CREATE TABLE VisitTable(\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    country_id INTEGER NOT NULL,\n    date_add TEXT,\n    date_from TEXT,\n    date_to TEXT,\n    title TEXT,\n    comment TEXT,\n    visit_type TEXT,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    FOREIGN KEY(country_id) REFERENCES CountryTable(id) ON DELETE CASCADE,\n    UNIQUE(server_id, country_id)\n)", 0, null);
            // theme_id is the value MapStyleQueriesImpl.getAll compares with
            // MapStyleTable.server_id to flag the selected map style.
            driver.execute(null, "CREATE TABLE UserTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    fb_id TEXT,\n    page_id TEXT,\n    name TEXT,\n    visits_counter INTEGER,\n    picture_url TEXT,\n    countries_counter INTEGER,\n    theme_id INTEGER,\n    travel_stars_place INTEGER,\n    friends_stars_place INTEGER,\n    premium_date TEXT,\n    theme_code INTEGER,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            driver.execute(null, "CREATE TABLE AccountProviderTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    name TEXT UNIQUE NOT NULL,\n    is_remote INTEGER DEFAULT 0 NOT NULL,\n    is_social INTEGER DEFAULT 0 NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // On a fresh table AUTOINCREMENT numbers these rows in insertion order: FACEBOOK gets
            // id 1, GOOGLE 2, APPLE 3 and ANONYMOUS 4. AccountTable.provider_id points at these
            // ids. Because name is unique, running these inserts a second time would fail.
            driver.execute(null, "INSERT INTO AccountProviderTable (name, is_remote, is_social)\nVALUES (\"FACEBOOK\", 1, 1)", 0, null);
            driver.execute(null, "INSERT INTO AccountProviderTable (name, is_remote, is_social)\nVALUES (\"GOOGLE\", 1, 0)", 0, null);
            driver.execute(null, "INSERT INTO AccountProviderTable (name, is_remote, is_social)\nVALUES (\"APPLE\", 1, 0)", 0, null);
            driver.execute(null, "INSERT INTO AccountProviderTable (name, is_remote, is_social)\nVALUES (\"ANONYMOUS\", 0, 0)", 0, null);
            // Both visit_type and priority are unique, so no two types can share a rank.
            driver.execute(null, "CREATE TABLE VisitTypeTable(\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    visit_type TEXT UNIQUE NOT NULL,\n    priority INTEGER UNIQUE NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // The seeded ranks run from 1 for NATIVE to 4 for PLANNED.
            driver.execute(null, "INSERT INTO VisitTypeTable (visit_type, priority) VALUES (\"NATIVE\", 1)", 0, null);
            driver.execute(null, "INSERT INTO VisitTypeTable (visit_type, priority) VALUES (\"LIVING\", 2)", 0, null);
            driver.execute(null, "INSERT INTO VisitTypeTable (visit_type, priority) VALUES (\"ACTIVE\", 3)", 0, null);
            driver.execute(null, "INSERT INTO VisitTypeTable (visit_type, priority) VALUES (\"PLANNED\", 4)", 0, null);
            // Comments hang off a CountryTable row and are deleted with it when foreign keys are
            // on. is_liked and likes_count become 0 when an insert omits them.
            driver.execute(null, "CREATE TABLE CommentTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    country_id INTEGER NOT NULL,\n    server_id INTEGER UNIQUE NOT NULL,\n    body TEXT,\n    date TEXT,\n    owner_server_id INTEGER,\n    owner_name TEXT,\n    owner_picture TEXT,\n    is_liked INTEGER DEFAULT 0 NOT NULL,\n    likes_count INTEGER DEFAULT 0 NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    FOREIGN KEY(country_id) REFERENCES CountryTable(id) ON DELETE CASCADE\n)", 0, null);
            // Styles are matched to UserTable.theme_id through server_id, not id. The seeded
            // server_ids are 1, 3, 5 and 7, so a theme_id of 5 flags the purple row.
            driver.execute(null, "CREATE TABLE MapStyleTable (\n id INTEGER PRIMARY KEY AUTOINCREMENT,\n server_id INTEGER UNIQUE NOT NULL,\n uri TEXT UNIQUE NOT NULL\n)", 0, null);
            driver.execute(null, "INSERT INTO MapStyleTable (server_id, uri) VALUES (1, \"default\")", 0, null);
            driver.execute(null, "INSERT INTO MapStyleTable (server_id, uri) VALUES (3, \"mostly_grey\")", 0, null);
            driver.execute(null, "INSERT INTO MapStyleTable (server_id, uri) VALUES (5, \"purple\")", 0, null);
            driver.execute(null, "INSERT INTO MapStyleTable (server_id, uri) VALUES (7, \"network\")", 0, null);
            // ON CONFLICT IGNORE on (user_id, country_code) means adding a country the user
            // already has raises no error. The existing row, with its id, visits_counter and
            // favourite, stays as it was.
            driver.execute(null, "CREATE TABLE CountryTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    user_id INTEGER NOT NULL,\n    country_code TEXT NOT NULL,\n    country_label TEXT NOT NULL,\n    visits_counter INTEGER NOT NULL DEFAULT 0,\n    favourite INTEGER DEFAULT 0,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    UNIQUE(user_id, country_code) ON CONFLICT IGNORE,\n    FOREIGN KEY(user_id) REFERENCES UserTable(id) ON DELETE CASCADE\n)", 0, null);
            driver.execute(null, "CREATE TABLE NotificationTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    data TEXT NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // UNIQUE(user_id, type) keeps one subscription row per account and type. With no
            // conflict clause, a second insert of the same pair fails. Note that user_id here
            // points at AccountTable, not UserTable.
            driver.execute(null, "CREATE TABLE EmailNotificatonTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    user_id INTEGER NOT NULL,\n    type TEXT NOT NULL,\n    subscribed INTEGER DEFAULT 0 NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    UNIQUE(user_id, type),\n    FOREIGN KEY(user_id) REFERENCES AccountTable(id) ON DELETE CASCADE\n)", 0, null);
            driver.execute(null, "CREATE TABLE CountryDescriptionTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    code TEXT UNIQUE NOT NULL,\n    label TEXT,\n    capital TEXT,\n    population TEXT,\n    area TEXT,\n    type TEXT,\n    continent TEXT,\n    geoNameId INTEGER,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // provider_id must match one of the seeded AccountProviderTable ids.
            // MapStyleQueriesImpl.getAll treats the row with the lowest id as the current account.
            driver.execute(null, "CREATE TABLE AccountTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    server_id INTEGER UNIQUE NOT NULL,\n    name TEXT,\n    premium_expire TEXT,\n    premium_plan TEXT,\n    provider_id INTEGER NOT NULL,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    FOREIGN KEY(provider_id) REFERENCES AccountProviderTable(id) ON DELETE CASCADE\n)", 0, null);
            // Because user_id is unique, each user has at most one statistics row, and its
            // counters start at 0.
            driver.execute(null, "CREATE TABLE StatisticTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    user_id INTEGER NOT NULL UNIQUE,\n    visit_count INTEGER NOT NULL DEFAULT 0,\n    country_count INTEGER NOT NULL DEFAULT 0,\n    travel_place INTEGER NOT NULL DEFAULT 0,\n    fried_place INTEGER NOT NULL DEFAULT 0,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    FOREIGN KEY(user_id) REFERENCES UserTable(id) ON DELETE CASCADE\n)", 0, null);
            // code is unique per country, and visits is stored as text.
            driver.execute(null, "CREATE TABLE TopCountryTable (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    code TEXT UNIQUE NOT NULL,\n    visits TEXT,\n    name TEXT,\n    created_on TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP\n)", 0, null);
            // The indexes come after all the tables because CREATE INDEX needs its table to exist
            // already. Most of them cover server_id lookups, and the rest cover the foreign-key
            // columns visit_id, country_id and user_id.
            driver.execute(null, "CREATE INDEX friend_server_id_idx ON FriendTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX region_visit_server_id_idx ON RegionTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX region_visit_id_idx ON RegionTable(visit_id)", 0, null);
            driver.execute(null, "CREATE INDEX tarveler_server_id_idx ON TopTravelerTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX visit_server_id_idx ON VisitTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX visit_country_id_idx ON VisitTable(country_id)", 0, null);
            driver.execute(null, "CREATE INDEX user_server_id_idx ON UserTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX comment_server_id_idx ON AccountTable(server_id)", 0, null);
            driver.execute(null, "CREATE INDEX country_user_id_idx ON CountryTable(user_id)", 0, null);
            driver.execute(null, "CREATE INDEX account_server_id_idx ON AccountTable(server_id)", 0, null);
        }

        /**
         * Runs no statements for any pair of versions.
         */
        @Override // com.squareup.sqldelight.db.SqlDriver.Schema
        public void migrate(SqlDriver driver, int oldVersion, int newVersion) {
        }
    }

    /**
     * These DatabaseQueries getters return the fields typed as their interfaces. The *Impl getters
     * further down return the same objects with their concrete types.
     */
    @Override // app.db.queries.DatabaseQueries
    public UserQueries getUserQueries() {
        return this.userQueriesImpl;
    }

    @Override // app.db.queries.DatabaseQueries
    public CountryDescriptionQueries getCountryDescriptionQueries() {
        return this.countryDescriptionQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public CountryQueries getCountryQueries() {
        return this.countryQueriesImpl;
    }

    @Override // app.db.queries.DatabaseQueries
    public RegionQueries getRegionQueries() {
        return this.regionQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public FriendQueries getFriendQueries() {
        return this.friendQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public TopTravelerQueries getTopTravelerQueries() {
        return this.topTravelerQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public CommentQueries getCommentQueries() {
        return this.commentQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public StatisticQueries getStatisticQueries() {
        return this.statisticQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public MapStyleQueries getMapStyleQueries() {
        return this.mapStyleQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public EmailNotificationQueries getEmailNotificationQueries() {
        return this.emailNotificationQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public NotificationQueries getNotificationQueries() {
        return this.notificationQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public RegionDescriptionQueries getRegionDescriptionQueries() {
        return this.regionDescriptionQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public AccountQueries getAccountQueries() {
        return this.accountQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public VisitQueries getVisitQueries() {
        return this.visitQueries;
    }

    @Override // app.db.queries.DatabaseQueries
    public TopCountryQueries getTopCountryQueries() {
        return this.topCountryQueries;
    }

    /**
     * super(driver) runs first, as Java requires. Then every query object gets this database and
     * the same driver, so all of them work on one connection source.
     */
    public AppDatabase(SqlDriver driver) {
        super(driver);
        new DatabaseSchema(this, driver);
        this.accountQueries = new AccountQueriesImpl(this, driver);
        this.commentQueries = new CommentQueriesImpl(this, driver);
        this.countryDescriptionQueries = new CountryDescriptionQueriesImpl(this, driver);
        this.countryQueriesImpl = new CountryQueriesImpl(this, driver);
        this.emailNotificationQueries = new EmailNotificationQueriesImpl(this, driver);
        this.friendQueries = new FriendQueriesImpl(this, driver);
        this.mapStyleQueries = new MapStyleQueriesImpl(this, driver);
        this.notificationQueries = new NotificationQueriesImpl(this, driver);
        this.regionDescriptionQueries = new RegionDescriptionQueriesImpl(this, driver);
        this.regionQueries = new RegionQueriesImpl(this, driver);
        this.statisticQueries = new StatisticQueriesImpl(this, driver);
        this.topCountryQueries = new TopCountryQueriesImpl(this, driver);
        this.topTravelerQueries = new TopTravelerQueriesImpl(this, driver);
        this.userQueriesImpl = new UserQueriesImpl(this, driver);
        this.visitQueries = new VisitQueriesImpl(this, driver);
        new RegionDatabaseImpl(this, driver);
    }

    /**
     * Concrete-typed access to the very instances the interface getters return. No new object is
     * created on any call.
     */
    public AccountQueriesImpl getAccountQueriesImpl() {
        return this.accountQueries;
    }

    public CommentQueriesImpl getCommentQueriesImpl() {
        return this.commentQueries;
    }

    public CountryDescriptionQueriesImpl getCountryDescriptionQueriesImpl() {
        return this.countryDescriptionQueries;
    }

    public CountryQueriesImpl getCountryQueriesImpl() {
        return this.countryQueriesImpl;
    }

    public EmailNotificationQueriesImpl getEmailNotificationQueriesImpl() {
        return this.emailNotificationQueries;
    }

    public FriendQueriesImpl getFriendQueriesImpl() {
        return this.friendQueries;
    }

    public MapStyleQueriesImpl getMapStyleQueriesImpl() {
        return this.mapStyleQueries;
    }

    public NotificationQueriesImpl getNotificationQueriesImpl() {
        return this.notificationQueries;
    }

    public RegionDescriptionQueriesImpl getRegionDescriptionQueriesImpl() {
        return this.regionDescriptionQueries;
    }

    public RegionQueriesImpl getRegionQueriesImpl() {
        return this.regionQueries;
    }

    public StatisticQueriesImpl getStatisticQueriesImpl() {
        return this.statisticQueries;
    }

    public TopCountryQueriesImpl getTopCountryQueriesImpl() {
        return this.topCountryQueries;
    }

    public TopTravelerQueriesImpl getTopTravelerQueriesImpl() {
        return this.topTravelerQueries;
    }

    public UserQueriesImpl getUserQueriesImpl() {
        return this.userQueriesImpl;
    }

    public VisitQueriesImpl getVisitQueriesImpl() {
        return this.visitQueries;
    }
}
