/*
 * Adapter that shows help entries. Every view type inflates the same item_help layout, and each
 * row is wrapped in a HelpViewHolder. When bound, the holder copies the entry's title and content
 * into two text views.
 */
package app.help

import android.view.View
import android.widget.TextView
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.HelpItem

class HelpAdapter : ListAdapter<HelpItem, ListAdapter.BaseViewHolder>() {

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_help
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return HelpViewHolder(view)
    }

    /**
     * Passes the outer adapter's listener to the base holder.
     */
    inner class HelpViewHolder(itemView: View) : BaseViewHolder(itemView, listener) {

        private val titleView: TextView = itemView.findViewById(R.id.help_title)
        private val contentView: TextView = itemView.findViewById(R.id.help_content)

        /**
         * If getItem returns null, both text views keep whatever a recycled row showed before.
         */
        override fun bind(position: Int) {
            val item = getItem(position)
            if (item != null) {
                titleView.text = item.title
                contentView.text = item.content
            }
        }
    }
}
