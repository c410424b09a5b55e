// Stand-in for Play services' OnCompleteListener (the real library cannot run here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
