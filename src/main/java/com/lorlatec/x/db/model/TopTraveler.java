/*
 * Immutable entry for a traveler in a ranking, made of a primitive serverId, a name, a picture URL
 * and three optional Long figures for countries, visits and start place. Equality, hashing and the
 * text form all use every field, so two entries with the same serverId but different counts are
 * unequal.
 */
package com.lorlatec.x.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class TopTraveler {

    private final long serverId;
    private final String name;
    private final String pictureUrl;
    /**
     * These three are boxed Longs and may be null; the getters return that null as is, so callers
     * that unbox into long must check first.
     */
    private final Long countriesCount;
    private final Long visitsCount;
    private final Long startPlace;

    public TopTraveler(long serverId, String name, String pictureUrl, Long countriesCount, Long visitsCount, Long startPlace) {
        this.serverId = serverId;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.countriesCount = countriesCount;
        this.visitsCount = visitsCount;
        this.startPlace = startPlace;
    }

    public final long getServerId() {
        return this.serverId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final Long getCountriesCount() {
        return this.countriesCount;
    }

    public final Long getVisitsCount() {
        return this.visitsCount;
    }

    public final Long getStartPlace() {
        return this.startPlace;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof TopTraveler)) {
                TopTraveler topTraveler = (TopTraveler) obj;
                // Any single mismatch returns false at once; the Long fields compare by value
                // through Intrinsics.areEqual rather than by reference, so two separately boxed 5L
                // values match.
                if (this.serverId != topTraveler.serverId || !Intrinsics.areEqual(this.name, topTraveler.name) || !Intrinsics.areEqual(this.pictureUrl, topTraveler.pictureUrl) || !Intrinsics.areEqual(this.countriesCount, topTraveler.countriesCount) || !Intrinsics.areEqual(this.visitsCount, topTraveler.visitsCount) || !Intrinsics.areEqual(this.startPlace, topTraveler.startPlace)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from Long.hashCode(serverId), then for each following field multiplies
        // the running value by 31 and adds that field's hash, with a null field adding 0; this
        // keeps it consistent with equals.
        int hashCode = Long.hashCode(this.serverId);
        int i = hashCode * 31;
        String str = this.name;
        int i2 = 0;
        int hashCode2 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.pictureUrl;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Long l = this.countriesCount;
        int hashCode4 = (hashCode3 + (l != null ? l.hashCode() : 0)) * 31;
        Long l2 = this.visitsCount;
        int hashCode5 = (hashCode4 + (l2 != null ? l2.hashCode() : 0)) * 31;
        Long l3 = this.startPlace;
        if (l3 != null) {
            i2 = l3.hashCode();
        }
        return hashCode5 + i2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are written in declaration order, and a null field appears as the text null, for
        // example startPlace=null.
        sb.append("TopTraveler(");
        sb.append("serverId=");
        sb.append(this.serverId);
        sb.append(", ");
        sb.append("name=");
        sb.append(this.name);
        sb.append(", ");
        sb.append("pictureUrl=");
        sb.append(this.pictureUrl);
        sb.append(", ");
        sb.append("countriesCount=");
        sb.append(this.countriesCount);
        sb.append(", ");
        sb.append("visitsCount=");
        sb.append(this.visitsCount);
        sb.append(", ");
        sb.append("startPlace=");
        sb.append(this.startPlace);
        sb.append(")");
        return sb.toString();
    }
}
