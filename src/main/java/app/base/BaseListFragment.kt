/*
 * Base fragment for lists built on the view_list_recycler layout: a RecyclerView inside a
 * SwipeRefreshLayout, plus an empty-state view. initViews looks up these views and connects
 * pull-to-refresh to loadData, which subclasses override. Subclasses toggle the refresh spinner
 * and the empty state through the protected helpers. withDeleteDialog attaches swipe handling to
 * the list. Every helper uses lateinit views, so all of them must run after initViews.
 */
package app.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvitro.mymap.R

abstract class BaseListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var swipeRefreshView: SwipeRefreshLayout
    private lateinit var emptyView: View
    private lateinit var emptyViewTitle: TextView
    protected lateinit var recyclerView: RecyclerView

    /**
     * The default is a vertical, top-to-bottom list. Override this to use another arrangement.
     */
    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override val layoutResId: Int
        get() = R.layout.view_list_recycler

    /**
     * Does nothing by default, so a pull-to-refresh has no effect unless a subclass overrides
     * this.
     */
    protected open fun loadData() {

    }

    override fun onRefresh() {
        loadData()
    }

    /**
     * The view IDs must exist in layoutResId. A subclass that overrides the layout must keep the
     * same IDs.
     */
    override fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.list_view)
        swipeRefreshView = view.findViewById(R.id.swipe_to_refresh_view)
        emptyView = view.findViewById(R.id.list_view_is_empty)
        emptyViewTitle = view.findViewById(R.id.list_view_is_empty_message)
        swipeRefreshView.setOnRefreshListener(this)
        recyclerView.layoutManager = createLayoutManager(view.context)
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    }

    protected fun setRefreshEnabled(enable: Boolean) {
        swipeRefreshView.isEnabled = enable
    }

    protected fun setRefreshing(refresh: Boolean) {
        swipeRefreshView.isRefreshing = refresh
    }

    /**
     * A null reason, or a reason with resource ID 0, keeps the text that was shown before. The
     * view is made visible in every case.
     */
    protected fun showEmptyState(
            reason: EmptyState?
    ) {
        val messageResId = reason?.messageResId ?: 0
        if (messageResId != 0) {
            emptyViewTitle.setText(messageResId)
        }
        emptyView.visibility = View.VISIBLE
    }

    protected fun hideEmptyState() {
        emptyView.visibility = View.GONE
    }

    /**
     * Builds a SwipeCallback that reports swiped positions to onSwiped and attaches it to
     * recyclerView. Calling this before initViews fails, because recyclerView is not yet set.
     */
    fun withDeleteDialog(enable: Boolean = true, onSwiped: (position: Int) -> Unit) {
        val swipeCallback: ItemTouchHelper.Callback = SwipeCallback(
                this, enable, onSwiped, enable,
                requireContext()
        )
        val swipeTouchHelper = ItemTouchHelper(swipeCallback)
        swipeTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Each state maps to the string resource that showEmptyState puts in the empty view.
     */
    enum class EmptyState(@param:StringRes val messageResId: Int) {
        ERROR_WHILE_LOADING(R.string.failed_to_load_information),
        EMPTY_SEARCH_RESULT(R.string.not_found),
        EMPTY_SERVER_RESPONSE(R.string.nothing_to_load),
        REQUIRE_SOCIAL_LOGIN(R.string.require_facebook_login);
    }
}
