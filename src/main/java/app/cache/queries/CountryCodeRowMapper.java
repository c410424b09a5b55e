/*
 * Wraps a single string in a CountryLabel, as a stateless one-argument function shared through one
 * instance.
 */
package app.cache.queries;

import app.db.queries.CountryLabel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryCodeRowMapper
extends Lambda
implements Function1 {
    public static final CountryCodeRowMapper INSTANCE = new CountryCodeRowMapper();

    CountryCodeRowMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        // A null argument passes this cast, so it reaches the CountryLabel constructor as is.
        String string = (String) object;
        return new CountryLabel(string);
    }
}
