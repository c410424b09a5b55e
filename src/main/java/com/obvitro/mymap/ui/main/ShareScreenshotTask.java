/*
 * Calls MapWebViewFragment.shareScreenshot with the owning handler's fragment and the stored
 * count; WebViewDelayedShareHandler posts it to the web view.
 */
package com.obvitro.mymap.ui.main;

final class ShareScreenshotTask implements Runnable {
    final WebViewDelayedShareHandler owner;
    final long count;

    ShareScreenshotTask(WebViewDelayedShareHandler webViewDelayedShareHandler, long count) {
        this.owner = webViewDelayedShareHandler;
        this.count = count;
    }

    @Override
    public final void run() {
        // The count passes through unchanged from the delayed-share handler.
        MapWebViewFragment.shareScreenshot(this.owner.fragment, this.count);
    }
}
