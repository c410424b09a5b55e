/*
 * Immutable row pairing a country code and name with a visit count held as a String, with
 * equality, hashing and the text form over all three fields.
 */
package com.lorlatec.x.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class TopCountry {

    private final String countryCode;
    private final String name;
    /**
     * Because the count is kept as text, equals compares it by characters, not by number, so "10"
     * and "010" make two unequal instances.
     */
    private final String visitsCount;

    public TopCountry(String countryCode, String name, String visitsCount) {
        this.countryCode = countryCode;
        this.name = name;
        this.visitsCount = visitsCount;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getName() {
        return this.name;
    }

    public final String getVisitsCount() {
        return this.visitsCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof TopCountry)) {
                TopCountry topCountry = (TopCountry) obj;
                // Each field goes through null-safe Intrinsics.areEqual, so null equals null, and
                // the check stops at the first field that differs.
                if (Intrinsics.areEqual(this.countryCode, topCountry.countryCode) && Intrinsics.areEqual(this.name, topCountry.name) && Intrinsics.areEqual(this.visitsCount, topCountry.visitsCount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.countryCode;
        int i = 0;
        // The hash accumulates as ((countryCode * 31) + name) * 31 + visitsCount, with each null
        // field adding 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.visitsCount;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TopCountry(countryCode=");
        sb.append(this.countryCode);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", visitsCount=");
        sb.append(this.visitsCount);
        sb.append(")");
        return sb.toString();
    }
}
