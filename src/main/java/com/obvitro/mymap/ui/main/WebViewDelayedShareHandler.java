/*
 * Receives a count and posts a ShareScreenshotTask to the map web view. postDelayed runs the task
 * on the view's UI thread no sooner than 100 ms later.
 */
package com.obvitro.mymap.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WebViewDelayedShareHandler extends Lambda implements Function1 {
    final MapWebViewFragment fragment;

    WebViewDelayedShareHandler(MapWebViewFragment mapWebViewFragment) {
        super(1);
        this.fragment = mapWebViewFragment;
    }

    @Override
    public Object invoke(Object obj) {
        // Any boxed Number is accepted and converted to a long.
        long count = ((Number) obj).longValue();
        MapWebViewFragment.getWebView(this.fragment).postDelayed(new ShareScreenshotTask(this, count), 100L);
        return Unit.INSTANCE;
    }
}
