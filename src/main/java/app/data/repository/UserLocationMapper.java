/*
 * Packs the two columns of getCurrentUserIds into a Pair, with the first column as first, for
 * UserDaoImpl.getUserCoordinates.
 */
package app.data.repository;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class UserLocationMapper extends Lambda<Pair<Long, Long>> implements Function2<Long, Long, Pair<Long, Long>> {
    public static final UserLocationMapper INSTANCE = new UserLocationMapper();

    UserLocationMapper() {
        super(2);
    }

    @Override
    public final Pair<Long, Long> invoke(Long lat, Long lng) {
        return new Pair<>(lat, lng);
    }
}
