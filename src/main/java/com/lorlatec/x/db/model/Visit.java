/*
 * Immutable visit record keyed by a primitive serverId, with the from and to dates, title,
 * comment, type and regions all stored as Strings. Getters expose every field unchanged, and
 * equals, hashCode and toString each cover all seven fields.
 */
package com.lorlatec.x.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class Visit {

    private final long serverId;
    /**
     * Dates are plain text, so equality compares their characters; two strings naming the same day
     * in different formats make the visits unequal.
     */
    private final String dateFrom;
    private final String dateTo;
    private final String title;
    private final String comment;
    private final String type;
    /**
     * Regions are held as one String, not a collection, so equality depends on the exact text, and
     * the same regions listed in another order make the visits differ.
     */
    private final String regions;

    public Visit(long serverId, String dateFrom, String dateTo, String title, String comment, String type, String regions) {
        this.serverId = serverId;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.title = title;
        this.comment = comment;
        this.type = type;
        this.regions = regions;
    }

    public final long getServerId() {
        return this.serverId;
    }

    public final String getDateFrom() {
        return this.dateFrom;
    }

    public final String getDateTo() {
        return this.dateTo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getType() {
        return this.type;
    }

    public final String getRegions() {
        return this.regions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Visit)) {
                Visit visit = (Visit) obj;
                // Returns false at the first mismatch, checking serverId before the six nullable
                // Strings, each of which is compared null-safely by Intrinsics.areEqual.
                if (this.serverId != visit.serverId || !Intrinsics.areEqual(this.dateFrom, visit.dateFrom) || !Intrinsics.areEqual(this.dateTo, visit.dateTo) || !Intrinsics.areEqual(this.title, visit.title) || !Intrinsics.areEqual(this.comment, visit.comment) || !Intrinsics.areEqual(this.type, visit.type) || !Intrinsics.areEqual(this.regions, visit.regions)) {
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
        // The hash starts from Long.hashCode(serverId), then for each String multiplies by 31 and
        // adds that String's hash, or 0 for null; for serverId 1 and every String null this yields
        // 31^6 = 887503681.
        int hashCode = Long.hashCode(this.serverId);
        String str = this.dateFrom;
        int i = 0;
        int hashCode2 = (((hashCode * 31) + (str != null ? str.hashCode() : 0)) * 31);
        String str2 = this.dateTo;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.comment;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.type;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.regions;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Visit(serverId=");
        sb.append(this.serverId);
        sb.append(", dateFrom=");
        sb.append(this.dateFrom);
        sb.append(", dateTo=");
        sb.append(this.dateTo);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", comment=");
        sb.append(this.comment);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", regions=");
        sb.append(this.regions);
        sb.append(")");
        return sb.toString();
    }
}
