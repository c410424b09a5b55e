package app.cache.queries;

import app.db.queries.CountryLabel;
import app.data.cache.db.CountryQueries;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.C.b.l;
import kotlin.C.b.p;
import kotlin.C.c.q;
import kotlin.C.c.s;

/**
 * Generated query holder for CountryDescriptionTable. Each query family keeps its own list of
 * query objects, and every insert hands all of them, plus two lists from the country-info queries,
 * to F0.
 */
final class CountryQueriesImpl
extends d.e.a.f_2
implements CountryQueries {
    private final AppDatabase database;
    private final d.e.a.j.b_2 driver;
    private final List<d.e.a.a<?>> countryTableQueries;
    private final List<d.e.a.a<?>> selectAllQueries;
    private final List<d.e.a.a<?>> searchByNameOrCodeQueries;
    private final List<d.e.a.a<?>> searchCountryNameQueries;
    private final List<d.e.a.a<?>> countryCodeQueries;

    public CountryQueriesImpl(AppDatabase appDatabase, d.e.a.j.b_2 sqlDriver) {
        q.d(appDatabase, "database");
        q.d(sqlDriver, "driver");
        super(sqlDriver);
        this.database = appDatabase;
        this.driver = sqlDriver;
        // Copy-on-write lists can be iterated while other threads add to or remove from them. The
        // lists go to each query built here and are concatenated after every insert.
        this.countryTableQueries = new CopyOnWriteArrayList();
        this.selectAllQueries = new CopyOnWriteArrayList();
        this.searchByNameOrCodeQueries = new CopyOnWriteArrayList();
        this.searchCountryNameQueries = new CopyOnWriteArrayList();
        this.countryCodeQueries = new CopyOnWriteArrayList();
    }

    /**
     * Static accessors let the nested query and callback classes reach the private fields.
     */
    public static final AppDatabase getDatabase(CountryQueriesImpl countryQueries) {
        return countryQueries.database;
    }

    public static final d.e.a.j.b_2 getDriver(CountryQueriesImpl countryQueries) {
        return countryQueries.driver;
    }

    @Override
    public <T> d.e.a.a<T> queryCountryByCode(String searchString, p<? super String, ? super String, ? extends T> mapper) {
        q.d(searchString, "text");
        q.d(mapper, "mapper");
        // The text is bound unchanged to both LIKE patterns, and no wildcard is added here.
        // Without % or _ it matches only a whole label or code.
        return new SearchByNameOrCodeQuery<>(searchString, new SearchRowMapper(mapper));
    }

    @Override
    public d.e.a.a<CountryLabel> searchCountryName(String string) {
        q.d(string, "code");
        CountryCodeRowMapper countryCodeRowMapper = CountryCodeRowMapper.INSTANCE;
        q.d(string, "code");
        q.d(countryCodeRowMapper, "mapper");
        // Exact match on code. The label column is wrapped in a CountryLabel, so no match returns
        // no row.
        return new CountryNameByCodeQuery<>(string, new StringRowMapper(countryCodeRowMapper));
    }

    public final List<d.e.a.a<?>> getCountryCodeQueries() {
        return this.countryCodeQueries;
    }

    public final List<d.e.a.a<?>> getSearchByNameOrCodeQueries() {
        return this.searchByNameOrCodeQueries;
    }

    public final List<d.e.a.a<?>> getSearchCountryNameQueries() {
        return this.searchCountryNameQueries;
    }

    public final List<d.e.a.a<?>> getSelectAllQueries() {
        return this.selectAllQueries;
    }

    public final List<d.e.a.a<?>> getCountryTableQueries() {
        return this.countryTableQueries;
    }

    @Override
    public <T> d.e.a.a<T> queryAllCountries(p<? super String, ? super String, ? extends T> mapper) {
        q.d(mapper, "mapper");
        // Registered in selectAllQueries, which the insert includes in the lists it collects.
        return d.e.a.b_2.a(-515992371, this.selectAllQueries, this.driver, "CountryDescriptionTable.sq", "selectAll", "SELECT code, label\nFROM CountryDescriptionTable", new SelectAllRowMapper(mapper));
    }

    @Override
    public void insertCountry(String code, String label, String capital, String population, String area, String type, String continent, Long geoNameId) {
        q.d(code, "code");
        // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of failing. The
        // eight placeholders match, in order, the eight values bound by InsertCountryBinder.
        this.driver.B(2095843424, "INSERT OR REPLACE\nINTO CountryDescriptionTable(\n    code,\n    label,\n    capital,\n    population,\n    area,\n    type,\n    continent,\n    geoNameId\n)\nVALUES (?,?,?,?,?,?,?,?)", 8, new InsertCountryBinder(code, label, capital, population, area, type, continent, geoNameId));
        // Collects every query that reads CountryDescriptionTable so it is refreshed after the insert.
        final class AffectedQueries extends s implements kotlin.C.b.a {
            @Override
            public Object invoke() {
                // Lists are read through the database's query objects when this runs, not from
                // this instance's fields. Queries from other instances are therefore included, as
                // are the country-info join and lookup queries that also read this table.
                return kotlin.w.q.I(kotlin.w.q.I(kotlin.w.q.I(kotlin.w.q.I(kotlin.w.q.I(kotlin.w.q.I(
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueries().getCountryTableQueries(),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueries().getSelectAllQueries()),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueries().getSearchByNameOrCodeQueries()),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueries().getSearchCountryNameQueries()),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryQueries().getCountryCodeQueries()),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryInfoQueries().getCountryJoinQueries()),
                        CountryQueriesImpl.getDatabase(CountryQueriesImpl.this).getCountryInfoQueries().getCountryLookupQueries());
            }

            AffectedQueries() {
                super(0);
            }
        }
        // Runs only after the write above, with the same identifier passed to B.
        this.F0(2095843424, new AffectedQueries());
    }

    /**
     * Registered in searchCountryNameQueries, so inserts reach it. The code is kept in a field and
     * bound again on every execution.
     */
    private final class CountryNameByCodeQuery<T>
    extends d.e.a.a<T> {
        public final String code;

        public CountryNameByCodeQuery(String string, l<? super d.e.a.j.a, ? extends T> mapper) {
            q.d(string, "code");
            q.d(mapper, "mapper");
            super(CountryQueriesImpl.this.getSearchCountryNameQueries(), mapper);
            this.code = string;
        }

        @Override
        public d.e.a.j.a b() {
            final class CodeBinder extends s implements l {
                @Override
                public Object invoke(Object object) {
                    d.e.a.j.c_2 sqlPreparedStatement = (d.e.a.j.c_2) object;
                    q.d(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.f(1, CountryNameByCodeQuery.this.code);
                    return kotlin.u.a;
                }

                CodeBinder() {
                    super(1);
                }
            }
            // Parameter count 1 must equal the number of ? in the SQL.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).v(918243461, "SELECT label\nFROM CountryDescriptionTable\nWHERE code = ?", 1, new CodeBinder());
        }

        @Override
        public String toString() {
            return "CountryDescriptionTable.sq:searchCountryNameByCode";
        }
    }

    private final class SearchByNameOrCodeQuery<T>
    extends d.e.a.a<T> {
        public final String searchText;

        public SearchByNameOrCodeQuery(String string, l<? super d.e.a.j.a, ? extends T> mapper) {
            q.d(string, "text");
            q.d(mapper, "mapper");
            super(CountryQueriesImpl.this.getSearchByNameOrCodeQueries(), mapper);
            this.searchText = string;
        }

        @Override
        public d.e.a.j.a b() {
            final class SearchBinder extends s implements l {
                @Override
                public Object invoke(Object object) {
                    d.e.a.j.c_2 sqlPreparedStatement = (d.e.a.j.c_2) object;
                    q.d(sqlPreparedStatement, "$receiver");
                    sqlPreparedStatement.f(1, SearchByNameOrCodeQuery.this.searchText);
                    // Both placeholders get the same text, so one search value matches either
                    // column. Indices start at 1.
                    sqlPreparedStatement.f(2, SearchByNameOrCodeQuery.this.searchText);
                    return kotlin.u.a;
                }

                SearchBinder() {
                    super(1);
                }
            }
            // Parameter count 2 must equal the two bound placeholders.
            return CountryQueriesImpl.getDriver(CountryQueriesImpl.this).v(889161106, "SELECT code, label\nFROM CountryDescriptionTable\nWHERE label LIKE ? OR code LIKE ?", 2, new SearchBinder());
        }

        @Override
        public String toString() {
            return "CountryDescriptionTable.sq:searchByNameOrCode";
        }
    }

}
