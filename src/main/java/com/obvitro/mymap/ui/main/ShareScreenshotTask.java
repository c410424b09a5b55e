package com.obvitro.mymap.ui.main;

final class ShareScreenshotTask implements Runnable {
    final WebViewDelayedShareHandler owner;
    final long timestamp;

    ShareScreenshotTask(WebViewDelayedShareHandler webViewDelayedShareHandler, long timestamp) {
        this.owner = webViewDelayedShareHandler;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The timestamp passes through unchanged from the delayed-share handler.
        MapWebViewFragment.shareScreenshot(this.owner.fragment, this.timestamp);
    }
}
