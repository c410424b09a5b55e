/*
 * Lists map styles, one CheckedTextView per row: the adapter supplies the row layout and the
 * holder, and each holder binds one style's uri and selected flag and sends row clicks to the
 * adapter's listener.
 */
package core.mobile.app.adapters

import android.view.View
import android.widget.CheckedTextView
import app.help.ListAdapter
import com.obvitro.mymap.R
import com.lorlatec.x.db.model.MapStyle

/**
 * The map styles, each row checked when it is the user's current style.
 */
class MapStyleAdapter : ListAdapter<MapStyle, ListAdapter.BaseViewHolder>() {

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_map_style
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return MapStyleViewHolder(view)
    }

    /**
     * Inner, so the holder can use the adapter's listener and getItem; init makes the holder
     * itself the click handler of the whole row.
     */
    private inner class MapStyleViewHolder(view: View) : ListAdapter.BaseViewHolder(view, listener) {

        private val nameView: CheckedTextView = view.findViewById(R.id.map_style_name)

        init {
            view.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            val style = getItem(position)
            nameView.text = style.uri
            nameView.isChecked = style.isSelected
        }
    }
}
