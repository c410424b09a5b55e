/*
 * Immutable user record holding an id, display name, picture, two theme values, two ranking places
 * and a premium date kept as text. Only name and picture have getters; the other six fields are
 * read solely by equals, hashCode and toString, each of which uses all eight fields.
 */
package com.lorlatec.x.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class User {

    private final long id;
    private final String name;
    private final String picture;
    /**
     * The four Long fields are nullable and premiumDate is a String, so the constructor stores any
     * of them as null without complaint.
     */
    private final Long themeId;
    private final Long themeCode;
    private final Long travelStarsPlace;
    private final Long friendsTravelStarsPlace;
    private final String premiumDate;

    public User(long id, String name, String picture, Long themeId, Long themeCode, Long travelStarsPlace,
                Long friendsTravelStarsPlace, String premiumDate) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.themeId = themeId;
        this.themeCode = themeCode;
        this.travelStarsPlace = travelStarsPlace;
        this.friendsTravelStarsPlace = friendsTravelStarsPlace;
        this.premiumDate = premiumDate;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPicture() {
        return this.picture;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof User)) {
                User user = (User) obj;
                // Two users are equal only when the id and all seven reference fields match, with
                // nulls matching nulls via Intrinsics.areEqual; the same id with a changed picture
                // gives unequal objects.
                if (this.id == user.id && Intrinsics.areEqual(this.name, user.name) && Intrinsics.areEqual(this.picture, user.picture) && Intrinsics.areEqual(this.themeId, user.themeId) && Intrinsics.areEqual(this.themeCode, user.themeCode) && Intrinsics.areEqual(this.travelStarsPlace, user.travelStarsPlace) && Intrinsics.areEqual(this.friendsTravelStarsPlace, user.friendsTravelStarsPlace) && Intrinsics.areEqual(this.premiumDate, user.premiumDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Long.hashCode(this.id);
        String str = this.name;
        int i = 0;
        // Running hash: each step multiplies by 31 and adds the next field's hash, with nulls
        // adding 0, so id 0 with every other field null gives 0.
        int hashCode2 = (((hashCode * 31) + (str != null ? str.hashCode() : 0)) * 31);
        String str2 = this.picture;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Long l = this.themeId;
        int hashCode4 = (hashCode3 + (l != null ? l.hashCode() : 0)) * 31;
        Long l2 = this.themeCode;
        int hashCode5 = (hashCode4 + (l2 != null ? l2.hashCode() : 0)) * 31;
        Long l3 = this.travelStarsPlace;
        int hashCode6 = (hashCode5 + (l3 != null ? l3.hashCode() : 0)) * 31;
        Long l4 = this.friendsTravelStarsPlace;
        int hashCode7 = (hashCode6 + (l4 != null ? l4.hashCode() : 0)) * 31;
        String str3 = this.premiumDate;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode7 + i;
    }

    @Override
    public String toString() {
        // The output lists every field, premiumDate included, and null fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("User(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", picture=");
        sb.append(this.picture);
        sb.append(", themeId=");
        sb.append(this.themeId);
        sb.append(", themeCode=");
        sb.append(this.themeCode);
        sb.append(", travelStarsPlace=");
        sb.append(this.travelStarsPlace);
        sb.append(", friendsTravelStarsPlace=");
        sb.append(this.friendsTravelStarsPlace);
        sb.append(", premiumDate=");
        sb.append(this.premiumDate);
        sb.append(")");
        return sb.toString();
    }
}
