// Stand-in for the Facebook SDK's FacebookCallback (the real SDK cannot run here): the result
// listener that LoginManager calls.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
