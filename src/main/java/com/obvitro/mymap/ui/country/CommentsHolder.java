package com.obvitro.mymap.ui.country;

/**
 * The comments screen as the runnables posted from its comments subscription see it.
 */
final class CommentsHolder {
    final VisitCommentsFragment fragment;

    CommentsHolder(VisitCommentsFragment visitCommentsFragment) {
        this.fragment = visitCommentsFragment;
    }
}
