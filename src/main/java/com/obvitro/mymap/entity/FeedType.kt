/*
 * Maps each feed or notification kind to a numeric id, a string resource and an icon, and builds
 * the text to show for it. Each constant overrides getMessage to fill its template's placeholders,
 * mostly with empty strings. The text comes back paired with an offset that is -1 for most kinds.
 * For ADD_NATIVE and ADD_COUNTRY_TO_FAVORITES the offset is one past the first '%' in the
 * unformatted template. Callers pass a Context for resource lookup, and for the two comment kinds
 * they also pass a Notification as feed.
 */
package com.obvitro.mymap.entity

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.obvitro.mymap.R
import com.lorlatec.x.db.model.Notification

import androidx.core.util.Pair

/**
 * Keeps the enum and its constants from being removed or renamed when the code is shrunk.
 */
@Keep
enum class FeedType(

    val id: Int,

    @StringRes
    val messageResource: Int,

    @DrawableRes
    val iconResource: Int

) {
    ADD_COUNTRY(1, R.string.visited, R.drawable.ic_flag_black_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_PLANNING(2, R.string.is_planning_a_trip_to, R.drawable.ic_flight_takeoff_black_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_NATIVE(3, R.string.add_native_country, R.drawable.ic_published_with_changes_black_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            // The offset is measured in the raw template, not the formatted text; e.g. a template
            // "from %1$s" has '%' at index 5, giving 6, and a template with no '%' gives -1 + 1 =
            // 0.
            return Pair(context.getString(messageResource, ""), context.getString(messageResource).indexOf('%') + 1)
        }
    },
    ADD_USER(4, R.string.add_new_user, R.drawable.ic_group_white_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            // With no format arguments, getString returns the template as stored, so any
            // placeholder stays literal.
            return Pair(context.getString(messageResource), -1)
        }
    },
    ADD_TRIP_COMMENT(5, R.string.added_comment_to_your_trip, R.drawable.ic_message_plane) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_VISIT(6, R.string.add_new_visit, R.drawable.ic_target_arrow) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_TRIP_LIKE(7, R.string.add_new_like, R.drawable.ic_like_compressed) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    EDIT_VISIT(8, R.string.modify_visit, R.drawable.ic_edit_white_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_VISIT_LIKE(9, R.string.add_visit_like, R.drawable.ic_like_compressed) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_LIVING(10, R.string.lives_in, R.drawable.ic_target_arrow) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource, ""), -1)
        }
    },
    ADD_COMMENT_LIKE(11, R.string.add_comment_like, R.drawable.ic_like_compressed) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            // feed must be a Notification or the cast throws ClassCastException; a null owner or
            // name becomes an empty first argument, and the second argument is always empty.
            return Pair(context.getString(messageResource, (feed as Notification).owner?.name ?: "", ""), -1)
        }
    },
    ADD_COMMENT_FOR_YOU(12, R.string.mentioned_you_in_comments, R.drawable.ic_message_plane) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            // Same contract as ADD_COMMENT_LIKE: feed must be a Notification, and a missing owner
            // name gives an empty string.
            return Pair(context.getString(messageResource, (feed as Notification).owner?.name ?: "", ""), -1)
        }
    },
    COMMON_ACTION(13, R.string.general_notification, R.drawable.ic_error_white_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            return Pair(context.getString(messageResource), -1)
        }
    },
    ADD_COUNTRY_TO_FAVORITES(14, R.string.added_to_favorites, R.drawable.ic_favorite_white_24dp) {
        override fun getMessage(context: Context, feed: Any): Pair<String, Int> {
            val message = context.getString(messageResource)
            // Formats the template itself instead of passing arguments to getString, then computes
            // the offset the same way as ADD_NATIVE from the unformatted text.
            return Pair(String.format(message, ""), message.indexOf('%') + 1)
        }
    };

    /**
     * Returns the same value as iconResource.
     */
    fun getDrawableResource(): Int {
        return iconResource
    }

    /**
     * Returns the display text and an offset into the template, where -1 means the kind supplies
     * no offset.
     */
    abstract fun getMessage(context: Context, feed: Any): Pair<String, Int>

    companion object
}
