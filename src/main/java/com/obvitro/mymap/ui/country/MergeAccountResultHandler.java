/*
 * Maps a Result delivered to the visit comments screen onto a UI reaction: either starting
 * MergeAccountActivity from the fragment's context or showing a snackbar that asks the user to try
 * again.
 */
package com.obvitro.mymap.ui.country;

import com.obvitro.mymap.R;
import com.obvitro.mymap.ui.merge.MergeAccountActivity;
import com.lorlatec.geo.domain.model.Failure;
import com.lorlatec.geo.domain.model.Resources;
import com.lorlatec.geo.domain.model.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MergeAccountResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    MergeAccountResultHandler(VisitCommentsFragment visitCommentsFragment) {
        super(1);
        this.fragment = visitCommentsFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        Result result = (Result) obj;
        // Resources.notAllowed() (an anonymous account) opens the merge screen; another Failure shows a retry
        // message, and any other Result does nothing.
        if (Intrinsics.areEqual(result, Resources.notAllowed())) {
            // requireContext throws an IllegalStateException if the fragment is no longer attached
            // to a context.
            MergeAccountActivity.Companion.start(this.fragment.requireContext());
        } else if (result instanceof Failure) {
            this.fragment.showSnackBar(R.string.something_went_wrong_please_try_again);
        }
        return Unit.INSTANCE;
    }

    final VisitCommentsFragment fragment;
}
