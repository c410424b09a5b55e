/*
 * Shows countries with flags as rows that toggle a check mark, and collects the codes of picked
 * countries in a set. A tap adds or removes the row's code and redraws that row, and bind shows
 * the mark whenever the code is in the set. The selection is kept by code rather than position, so
 * a mark stays with its country if the list changes order.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.images.FlagLoader
import app.help.ListAdapter
import com.obvitro.mymap.R
import com.facebook.drawee.view.SimpleDraweeView
import com.lorlatec.x.db.model.CountryDescriptionSearch

class QuickAddAdapter(
    context: Context
) : ListAdapter<CountryDescriptionSearch, ListAdapter.BaseViewHolder>() {

    private val flagLoader = FlagLoader(context)

    /**
     * Holds country codes, not positions or items.
     */
    val selectedCountries = mutableSetOf<String>()

    /**
     * The same set object seen through a read-only type, so it reflects later taps.
     */
    val selectedCodes: Set<String> get() = selectedCountries

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return QuickAddViewHolder(view)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_quick_add_visit
    }

    private inner class QuickAddViewHolder(view: View) : ListAdapter.BaseViewHolder(view, listener) {

        private val nameTextView: TextView = view.findViewById(R.id.quick_add_name)

        private val flagImageView: SimpleDraweeView = view.findViewById(R.id.quick_add_flag)

        private val checkBox: ImageView = view.findViewById(R.id.quick_add_check_box)

        init {
            view.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            val country = getItem(position)
            country?.let {
                nameTextView.text = it.label
                // A country without a code shows no flag.
                it.code?.apply {
                    flagLoader.loadFlag(this, flagImageView)
                }
                // A null code is never in the set, so such a row is never marked. INVISIBLE keeps
                // the box's space so row widths stay the same.
                checkBox.visibility = if (selectedCountries.contains(it.code)) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun onClick(v: View) {
            val country = getItem(adapterPosition)
            country?.let {
                // For a null code, contains is false and the add is skipped, so the set does not
                // change but the row is still redrawn.
                if (selectedCountries.contains(it.code)) {
                    it.code?.apply {
                        selectedCountries.remove(this)
                    }
                } else {
                    it.code?.apply {
                        selectedCountries.add(this)
                    }
                }
                this@QuickAddAdapter.notifyItemChanged(adapterPosition)
            }
        }
    }
}
