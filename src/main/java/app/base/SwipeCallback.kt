package app.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.view.SwipeToDeleteCallback

/**
 * The swipe callback of BaseListFragment.withDeleteDialog: a swiped row asks to confirm the delete;
 * yes hands its adapter position to the fragment's handler, no puts the row back.
 */
internal class SwipeCallback(
        private val fragment: BaseListFragment,
        enable: Boolean,
        private val onSwiped: (position: Int) -> Unit,
        swipeEnabled: Boolean,
        context: Context
) : SwipeToDeleteCallback(swipeEnabled, context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.yes) { _, _ -> onSwiped(position) }
                .setNegativeButton(R.string.no) { _, _ -> viewHolder.bindingAdapter?.notifyItemChanged(position) }
                .setCancelable(false)
                .show()
    }
}
