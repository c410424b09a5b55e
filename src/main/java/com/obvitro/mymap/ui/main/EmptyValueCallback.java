/*
 * A shared WebView ValueCallback, exposed as the EMPTY instance, that ignores whatever value it
 * receives.
 */
package com.obvitro.mymap.ui.main;

import android.webkit.ValueCallback;

final class EmptyValueCallback<T> implements ValueCallback {
    public static final EmptyValueCallback EMPTY = new EmptyValueCallback<>();

    // Discards the received value.
    @Override
    public void onReceiveValue(Object result) {
    }
}
