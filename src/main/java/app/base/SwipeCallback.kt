package app.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.mymap.ui.view.SwipeToDeleteCallback

/**
 * The swipe callback of BaseListFragment.withDeleteDialog: a swiped row hands its adapter position
 * to the fragment's handler.
 */
internal class SwipeCallback(
        fragment: BaseListFragment,
        enable: Boolean,
        private val onSwiped: (position: Int) -> Unit,
        swipeEnabled: Boolean,
        context: Context
) : SwipeToDeleteCallback(swipeEnabled, context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped(viewHolder.adapterPosition)
    }
}
