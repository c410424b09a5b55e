/*
 * Builds a TopCountry from the visits, name and code columns of queryNames, in that order; all
 * three, visits included, arrive as strings.
 */
package app.data.repository;

import com.lorlatec.x.db.model.TopCountry;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class TopCountryMapper extends Lambda<TopCountry> implements Function3<String, String, String, TopCountry> {
    public static final TopCountryMapper INSTANCE = new TopCountryMapper();

    TopCountryMapper() {
        super(3);
    }

    @Override
    public final TopCountry invoke(String visits, String name, String code) {
        return new TopCountry(visits, name, code);
    }
}
