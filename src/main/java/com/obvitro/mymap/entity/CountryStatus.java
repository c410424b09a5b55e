/*
 * Each constant ties a domain VisitType to an icon resource and a label resource. The trip form
 * builds its status spinner from values() in declaration order, and VisitFormBinder turns a
 * matched constant back into a spinner position through that same order. Reordering the constants
 * therefore changes which spinner row each status occupies.
 */
package com.obvitro.mymap.entity;

import com.obvitro.mymap.R;
import com.lorlatec.geo.domain.model.VisitType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CountryStatus {
    ACTIVE(1, 3, VisitType.ACTIVE, R.drawable.ic_active_16, R.string.visited_country),
    NATIVE(2, 1, VisitType.NATIVE, R.drawable.ic_home, R.string.native_country),
    PLANNED(3, 4, VisitType.PLANNED, R.drawable.ic_planned_16, R.string.planing_to_visit),
    LIVING(5, 2, VisitType.LIVING, R.drawable.ic_219_living, R.string.living_in);

    public static final Companion Companion = new Companion(null);
    /**
     * VisitFormBinder compares the code of this VisitType with a visit's type string to find the
     * matching constant.
     */
    private final VisitType status;
    private final int iconResId;
    private final int labelResId;

    // value and order are accepted but not kept
    CountryStatus(int value, int order, VisitType status, int iconResId, int labelResId) {
        this.status = status;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getLabelResId() {
        return labelResId;
    }

    public final VisitType getStatus() {
        return status;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
