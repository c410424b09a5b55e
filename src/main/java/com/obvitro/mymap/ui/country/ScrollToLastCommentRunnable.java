/*
 * When run, scrolls the comments list of a visit comments fragment, reached through a
 * CommentsHolder, to its final item.
 */
package com.obvitro.mymap.ui.country;

final class ScrollToLastCommentRunnable implements Runnable {
    final CommentsHolder holder;

    ScrollToLastCommentRunnable(CommentsHolder commentsHolder) {
        this.holder = commentsHolder;
    }

    ScrollToLastCommentRunnable(VisitCommentsFragment fragment) {
        this(new CommentsHolder(fragment));
    }

    // Moves to the last item of the adapter.
    @Override
    public final void run() {
        // With 5 comments the target is position 4; an empty adapter gives position -1.
        VisitCommentsFragment.getRecyclerView(this.holder.fragment).scrollToPosition(VisitCommentsFragment.getAdapter(this.holder.fragment).getItemCount() - 1);
    }
}
