/*
 * Pairs each plan with a fixed display name and a title string resource. Both values are read
 * through static accessors that take the constant as an argument.
 */
package com.obvitro.mymap.entity;

import com.obvitro.mymap.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PlanType {
    PRO("PRO PLAN", R.string.pro_plan),

    ULTIMATE("ULTIMATE PLAN", R.string.ultimate_plan);

    public static final Companion Companion = new Companion(null);
    private final String planName;
    private final int titleResId;

    PlanType(String planName, int titleResId) {
        this.planName = planName;
        this.titleResId = titleResId;
    }

    /**
     * The constant is dereferenced directly, so a null argument throws NullPointerException.
     */
    public static final String getPlanName(PlanType planType) {
        return planType.planName;
    }

    public static final int getTitleResId(PlanType planType) {
        return planType.titleResId;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
