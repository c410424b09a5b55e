/*
 * Three rating-prompt choices, each carrying a fixed int value from 1 to 3 that is separate from
 * its zero-based ordinal.
 */
package com.obvitro.mymap.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RateMeChoice {
    RATE_ME_LATER(1), DO_NOT_RATE_ME(2), RATE_ME_NOW(3);

    public static final Companion Companion = new Companion(null);
    private final int value;

    RateMeChoice(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
