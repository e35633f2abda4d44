// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Play services tasks; plain
// stand-in): told when a Task finishes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
