/*
 * Shows comments as a chat list, with one layout for comments the current user owns and another
 * for everyone else's. The base ListAdapter asks getItemViewType for 0 or 1, then getLayoutRes and
 * createViewHolder turn that number into a layout and a holder. Each holder's bind(position) fills
 * the shared date, text and like fields through CommentViewHolder.bind(comment), then adds its own
 * status icon or author details. A long press can open a one-item delete menu, and the choice goes
 * with the row position to the CommentMenuListener; received rows get this menu only when
 * ownerMode is set.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.util.Patterns
import android.view.ContextMenu
import android.view.ContextMenu.ContextMenuInfo
import android.view.MenuItem
import android.view.MenuItem.OnMenuItemClickListener
import android.view.View
import android.view.View.OnCreateContextMenuListener
import android.widget.TextView
import app.help.ListAdapter
import com.obvitro.mymap.R
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.lorlatec.x.db.model.Comment
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * ownerMode decides whether other people's comments can be long-pressed for deletion, and
 * urlWrapper turns an author's stored picture value into the address that is loaded into the
 * avatar.
 */
class CommentAdapter(
    val ownerMode: Boolean,
    private val contextMenuListener: CommentMenuListener,
    private val urlWrapper: (String) -> String
) : ListAdapter<Comment, ListAdapter.BaseViewHolder>() {

    private val locale: Locale = Locale.getDefault()
    /**
     * All three formats use the default locale read once at construction, so month names follow
     * the device language at that moment.
     */
    private val simpleDateFormat = java.text.SimpleDateFormat("yyy MMM dd HH:mm", locale)
    private val simpleTimeFormat = java.text.SimpleDateFormat("HH:mm", locale)
    private val simpleDateFormatWOYear = java.text.SimpleDateFormat("MMM dd HH:mm", locale)
    /**
     * "Today" and "yesterday" are measured from when the adapter is built, not from when a row is
     * bound, so the labels keep that reference day for the adapter's whole life.
     */
    private val currentCalendar = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis()
    }
    /**
     * Adding -1 to DAY_OF_YEAR rolls the year as well, so on the first day of a year this lands on
     * the last day of the previous year and the YEAR check below still matches.
     */
    private val previousCalendar = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis()
        add(Calendar.DAY_OF_YEAR, -1)
    }


    /**
     * Picks the shortest label that is still clear: a time with a "today" or "yesterday" string
     * resource, then month, day and time within the current year, then the full date. For example,
     * a comment from three days ago in this year gets the format without a year. A null date gives
     * an empty string.
     */
    private fun getStringDate(context: Context, date: Date?): String {
        var result: String = ""
        if (date != null) {
            val currentDate = Calendar.getInstance()
            currentDate.time = date

            // Both YEAR and DAY_OF_YEAR are compared because a day-of-year number repeats every
            // year.
            if (currentCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) &&
                currentCalendar.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
                result = context.getString(R.string.today_at, simpleTimeFormat.format(date))
            } else if (previousCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) &&
                previousCalendar.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
                result = context.getString(R.string.yesterday_at, simpleTimeFormat.format(date))
            } else if (currentCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                result = simpleDateFormatWOYear.format(date)
            } else {
                result = simpleDateFormat.format(date)
            }
        }
        return result
    }

    /**
     * viewType comes from getItemViewType, so only 0 and 1 ever reach this method.
     */
    public override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> SentCommentViewHolder(view)
            1 -> ReceivedCommentViewHolder(view)
            else -> throw IllegalArgumentException("Unknown view type in adapter")
        }
    }

    // 0: comment written by the current user, 1: comment from someone else
    override fun getItemViewType(position: Int): Int {
        // A missing item, or an ownership flag that is not true, both count as received.
        return if (getItem(position)?.isCurrentUserOwner == true) 0 else 1
    }

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_visit_comment_sent
            1 -> R.layout.item_visit_comment_received
            else -> throw IllegalArgumentException("Unknown view type in adapter")
        }
    }

    interface CommentMenuListener {
        fun onMenuItemSelected(item: MenuItem?, position: Int)
    }

    /**
     * Shared holder for both layouts. It handles the favourite tap, builds the delete menu and
     * reports menu choices, while each subclass decides whether to register the context menu on
     * its row.
     */
    open inner class CommentViewHolder(v: View) :
        ListAdapter.BaseViewHolder(v, listener),
        OnCreateContextMenuListener,
        OnMenuItemClickListener {

        private val dateTextView = v.findViewById<TextView>(R.id.visit_comment_message_date)

        private val contentTextView = v.findViewById<TextView>(R.id.visit_comment_message_content)

        private val favouriteImage = v.findViewById<SimpleDraweeView>(R.id.visit_comment_favourite)

        private val favouriteCountTextView =
            v.findViewById<TextView>(R.id.visit_comment_favourite_count)

        init {
            // Only the favourite icon is wired to onClick; taps elsewhere on the row are not sent
            // here.
            favouriteImage.setOnClickListener(this)
        }

        /**
         * A comment without a date hides the date view. Otherwise the server date string is parsed
         * and then labelled by getStringDate.
         */
        fun bind(comment: Comment) {
            comment.date?.let {
                dateTextView.text = getStringDate(dateTextView.context, app.time.ServerDates.parse(it))
                dateTextView.visibility = View.VISIBLE
            } ?: kotlin.run {
                dateTextView.visibility = View.GONE
            }
            contentTextView.text = comment.body
            val drawableId =
                if (comment.isLiked) R.drawable.icon_favourite_red else R.drawable.icon_favourite_empty
            // && binds tighter than ||, so the count is hidden when there are no likes or when the
            // user's own like is the only one. For example, liked with 1 is hidden, not liked with
            // 1 shows a black "1", and liked with 3 shows a white "3".
            if (comment.isLiked && comment.likesCount == 1L || comment.likesCount == 0L) {
                favouriteCountTextView.visibility = View.GONE
            } else {
                favouriteCountTextView.setTextColor(if (comment.isLiked) Color.WHITE else Color.BLACK)
                favouriteCountTextView.visibility = View.VISIBLE
                favouriteCountTextView.text = comment.likesCount.toString()
            }
            favouriteImage.setImageURI(UriUtil.getUriForResourceId(drawableId))

        }

        /**
         * Runs only if an item still exists at the holder's current position. It redraws that row
         * before passing the click to the base holder.
         */
        override fun onClick(v: View) {
            getItem(adapterPosition)?.let { comment ->
                this@CommentAdapter.notifyItemChanged(adapterPosition)
                super.onClick(v)
            }

        }

        open override fun onCreateContextMenu(
            menu: ContextMenu?,
            v: View?,
            menuInfo: ContextMenuInfo?
        ) {
            // One item with group, id and order all 0; its click comes back to onMenuItemClick on
            // this same holder.
            menu?.add(0, 0, 0, R.string.delete)?.setOnMenuItemClickListener(this)
        }

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            return (contextMenuListener != null).also {
                if (it) {
                    // The position is read when the item is clicked, so the listener gets the
                    // row's current place in the list, and the true result marks the click as
                    // handled.
                    contextMenuListener.onMenuItemSelected(item, adapterPosition)
                }
            }
        }
    }

    /**
     * Rows for the user's own comments always register the context menu, so they can be deleted
     * whatever ownerMode is.
     */
    inner class SentCommentViewHolder(v: View) : CommentViewHolder(v) {

        private val statusImage = v.findViewById<SimpleDraweeView>(R.id.visit_comment_message_status)

        init {
            v.setOnCreateContextMenuListener(this)
        }

        override fun bind(position: Int) {
            getItem(position)?.let { comment ->
                bind(comment)
                // The status icon is the same fixed drawable for every sent comment; nothing on
                // the comment changes it.
                val uri = UriUtil.getUriForResourceId(R.drawable.icon_comment_status_accepted_not_viewed)
                statusImage.setImageURI(uri)
            }
        }
    }

    inner class ReceivedCommentViewHolder(v: View) : CommentViewHolder(v) {

        private val imageAvatar = v.findViewById<SimpleDraweeView>(R.id.visit_comment_message_image)

        private val nameTextView = v.findViewById<TextView>(R.id.visit_comment_message_sender_name)

        init {
            // Received comments are deletable only in owner mode; without this registration a long
            // press opens no menu.
            if (ownerMode) {
                v.setOnCreateContextMenuListener(this)
            }
        }

        override fun bind(position: Int) {
            getItem(position)?.let { comment ->
                bind(comment)
                nameTextView.text = comment.authorName
                // With no author picture the avatar view is not updated in this bind.
                comment.authorPicture?.let { authorPicture ->
                    urlWrapper(authorPicture)?.let {
                        var pictureUrl = it
                        // Only a wrapped value that matches Patterns.WEB_URL is loaded as given.
                        if (!Patterns.WEB_URL.matcher(pictureUrl).matches()) {
                            pictureUrl = "url"
                        }
                        imageAvatar.setImageURI(pictureUrl)
                    }
                }
            }
        }
    }
}
