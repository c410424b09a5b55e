/*
 * Immutable value holding a help entry's title and content, with value equality over both fields.
 */
package com.obvitro.mymap.entity;

import kotlin.jvm.internal.Intrinsics;

public final class HelpItem {
    private final String title;
    private final String content;

    public HelpItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check short-circuits. Otherwise Intrinsics.areEqual compares each field
        // with equals and treats two nulls as equal, so two items with null titles and equal
        // content are equal.
        if (this != o) {
            if (o instanceof HelpItem) {
                HelpItem other = (HelpItem) o;
                if (Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(content, other.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. For example, title null and content "a" give 0 * 31 + 97 =
        // 97.
        int result = (title != null ? title.hashCode() : 0) * 31;
        return result + (content != null ? content.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HelpItem(title=" + title + ", content=" + content + ")";
    }
}
