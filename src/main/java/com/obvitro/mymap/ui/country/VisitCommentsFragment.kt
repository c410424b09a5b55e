/*
 * Shows the comments for one country in a bottom-anchored list, with an input field for adding new
 * ones. Sending, liking on tap and deleting through the item menu all go to the view model with
 * the country id or the comment id. New list contents arrive only through the comments
 * subscription made in onStart. When an emission makes the list longer, a scroll to the last
 * comment is posted to the list.
 */
package com.obvitro.mymap.ui.country

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListFragment
import app.services.CoroutineUtils
import app.help.ListAdapter
import app.ui.adapters.CommentAdapter
import core.mobile.app.viewmodel.MapViewModelFactory
import com.obvitro.mymap.R
import com.lorlatec.x.vm.presentation.country.CommentsListViewModel

class VisitCommentsFragment : BaseListFragment(), CommentAdapter.CommentMenuListener {

    override val layoutResId: Int = R.layout.fragment_visit_comment

    /**
     * Read from the "countryId" argument; -1 when the fragment has no arguments.
     */
    private val countryId by lazy {
        arguments?.getLong("countryId") ?: -1
    }

    private val viewModel by viewModels<CommentsListViewModel> {
        MapViewModelFactory(requireActivity().application)
    }

    private lateinit var sendInputView: ImageButton
    private lateinit var inputView: EditText
    private lateinit var adapter: CommentAdapter

    /**
     * Exposes the private adapter and list to code outside the instance.
     */
    companion object {
        @JvmStatic
        fun getAdapter(fragment: VisitCommentsFragment) = fragment.adapter

        @JvmStatic
        fun getRecyclerView(fragment: VisitCommentsFragment) = fragment.recyclerView
    }

    override fun initViews(view: View) {
        super.initViews(view)
        inputView = view.findViewById(R.id.visit_comment_edit_text)
        sendInputView = view.findViewById(R.id.visit_comment_sent_text)
        sendInputView.setOnClickListener {
            // The text is trimmed before the blank check, so whitespace-only input shows an error
            // and is never sent, and the trimmed text is what gets posted.
            val input = inputView.text.toString().trim()
            if (input.isBlank()) {
                showSnackBar(R.string.empty_comment_error)
            } else {
                // The field is cleared and the keyboard hidden before the request, without waiting
                // for its result.
                inputView.setText("")
                fragmentListener.hideKeyboard()
                CoroutineUtils.track(viewModel.addComment(countryId, input).subscribe(MergeAccountResultHandler(this)), closeables)
            }
        }
        // Registers this fragment as the menu listener, so onMenuItemSelected receives item menu
        // choices; image URLs pass through the view model.
        adapter = CommentAdapter(false, this) {
            viewModel.wrapImageUrl(it)
        }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val comment = adapter.getItem(position)
                comment?.let {
                    // Tapping any comment sends a like for its id.
                    viewModel.likeComment(it.id)
                }
            }
        })
    }

    /**
     * Any selected menu item deletes the comment at that position, because the item itself is not
     * checked.
     */
    override fun onMenuItemSelected(item: MenuItem?, position: Int) {
        val comment = adapter.getItem(position)
        comment?.let {
            viewModel.deleteComment(it.id)
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val result = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Items fill from the bottom, so a short list sits against the input field.
        result.stackFromEnd = true
        return result
    }

    override fun loadData() {
        setRefreshing(false)
        viewModel.forceLoad(countryId)
    }

    override fun onStart() {
        super.onStart()
        CoroutineUtils.track(viewModel.comments.subscribe { list ->
            val oldItemsCount = adapter.itemCount
            adapter.setItems(list.toMutableList())
            if (list.isEmpty()) {
                showEmptyState(EmptyState.EMPTY_SEARCH_RESULT)
            } else {
                hideEmptyState()
            }
            adapter.notifyDataSetChanged()
            // Only growth triggers the scroll: 5 to 6 items posts it, while 6 to 5 after a delete
            // does not. Posting delays it until the list has handled the change.
            if (!list.isEmpty() && list.size > oldItemsCount) {
                recyclerView.post(ScrollToLastCommentRunnable(this))
            }
        }, closeables)
        // The first load happens on start, while a refresh calls forceLoad instead.
        viewModel.loadComments(countryId)
    }
}
