/*
 * Maps each reminder kind to a string key plus title and content string resources. The content and
 * title ids are read through static accessors.
 */
package com.obvitro.mymap.entity;

import com.obvitro.mymap.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ReminderType {
    ON_USER_REGISTRATION("ON_USER_REGISTRATION", R.string.on_user_registration_title, R.string.on_user_registration),
    /**
     * The key spells "HAVENT" while the constant name spells "HAVE_NOT", so name() and getKey()
     * differ for this constant and cannot stand in for each other.
     */
    ON_WE_HAVE_NOT_SEEN_YOU_FOR_A_WHILE("ON_WE_HAVENT_SEEN_YOU_FOR_A_WHILE", R.string.on_we_have_not_seen_you_for_a_while_title, R.string.on_we_have_not_seen_you_for_a_while);

    public static final Companion Companion = new Companion(null);
    private final String key;
    private final int titleResId;
    private final int contentResId;

    ReminderType(String key, int titleResId, int contentResId) {
        this.key = key;
        this.titleResId = titleResId;
        this.contentResId = contentResId;
    }

    public static final int getContentResId(ReminderType reminderType) {
        return reminderType.contentResId;
    }

    public static final int getTitleResId(ReminderType reminderType) {
        return reminderType.titleResId;
    }

    public final String getKey() {
        return key;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
