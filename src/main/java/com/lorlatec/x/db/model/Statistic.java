/*
 * Immutable per-user set of counters and places, stored as primitive longs so no field can be
 * null. Equality, hashing and the text form cover all five fields, including userId, which has no
 * getter and is reachable only through those three methods.
 */
package com.lorlatec.x.db.model;

public final class Statistic {

    private final long friedPlace;

    private final long travelPlace;

    private final long countriesCount;

    private final long visitsCount;

    private final long userId;

    /**
     * Arguments run userId, visitsCount, countriesCount, travelPlace, friedPlace, which is the
     * reverse of the field declaration order, so callers must follow this parameter list rather
     * than the field layout.
     */
    public Statistic(long userId, long visitsCount, long countriesCount, long travelPlace, long friedPlace) {
        this.userId = userId;
        this.visitsCount = visitsCount;
        this.countriesCount = countriesCount;
        this.travelPlace = travelPlace;
        this.friedPlace = friedPlace;
    }

    public final long getVisitsCount() {
        return this.visitsCount;
    }

    public final long getCountriesCount() {
        return this.countriesCount;
    }

    public final long getTravelPlace() {
        return this.travelPlace;
    }

    public final long getFriedPlace() {
        return this.friedPlace;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Statistic)) {
                Statistic statistic = (Statistic) obj;
                if (this.userId == statistic.userId && this.visitsCount == statistic.visitsCount && this.countriesCount == statistic.countriesCount && this.travelPlace == statistic.travelPlace && this.friedPlace == statistic.friedPlace) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds each value to an int as (int)(v ^ (v >>> 32)), and the fields then
        // combine with factor 31; for userId 1 and all other fields 0 the result is 31^4 = 923521.
        int hashCode = Long.hashCode(this.userId);
        return (((((((hashCode * 31) + Long.hashCode(this.visitsCount)) * 31) + Long.hashCode(this.countriesCount)) * 31) + Long.hashCode(this.travelPlace)) * 31) + Long.hashCode(this.friedPlace);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Statistic(userId=");
        sb.append(this.userId);
        sb.append(", visitsCount=");
        sb.append(this.visitsCount);
        sb.append(", countriesCount=");
        sb.append(this.countriesCount);
        sb.append(", travelPlace=");
        sb.append(this.travelPlace);
        sb.append(", friedPlace=");
        sb.append(this.friedPlace);
        sb.append(")");
        return sb.toString();
    }
}
