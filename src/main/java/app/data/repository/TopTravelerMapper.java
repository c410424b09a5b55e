package app.data.repository;

import com.lorlatec.x.db.model.TopTraveler;

import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Lambda;

/**
 * Reads six columns, in the order id, fbId, pageId, visits, countries, travel stars place; the
 * name and picture written by upsertTopTraveler are not read back here.
 */
final class TopTravelerMapper extends Lambda<TopTraveler>
        implements Function6<Long, String, String, Long, Long, Long, TopTraveler> {
    public static final TopTravelerMapper INSTANCE = new TopTravelerMapper();

    TopTravelerMapper() {
        super(6);
    }

    @Override
    public final TopTraveler invoke(Long id, String fbId, String pageId, Long visitsCounter,
                                    Long countriesCounter, Long travelStarsPlace) {
        return new TopTraveler(id, fbId, pageId, visitsCounter, countriesCounter,
                travelStarsPlace);
    }
}
