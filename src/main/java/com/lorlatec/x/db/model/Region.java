/*
 * Immutable value holding a region's name and code. Equality, hashing and the text form all use
 * both fields, so two instances built from the same pair match in sets and as map keys.
 */
package com.lorlatec.x.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class Region {

    private final String name;
    private final String code;

    public Region(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Region)) {
                Region region = (Region) obj;
                // Intrinsics.areEqual is null-safe: two null names count as equal, while a null on
                // only one side makes the pair differ.
                if (Intrinsics.areEqual(this.name, region.name) && Intrinsics.areEqual(this.code, region.code)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int i = 0;
        // A null field hashes as 0; for name null and code "A" the result is 0 * 31 + 65 = 65.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.code;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Region(name=");
        sb.append(this.name);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(")");
        return sb.toString();
    }
}
